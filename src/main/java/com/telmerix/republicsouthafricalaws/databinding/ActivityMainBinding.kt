/*
 * Inflates the main layout once and resolves its drawer, navigation view and web view into typed
 * fields for the activity and its helpers.
 */
package com.telmerix.republicsouthafricalaws.databinding

import android.view.LayoutInflater
import android.webkit.WebView
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView
import com.telmerix.republicsouthafricalaws.R

/** Hand-written view binding for res/layout/activity_main.xml. */
class ActivityMainBinding(val root: DrawerLayout) {
    val drawerLayout: DrawerLayout = root
    /**
     * The !! makes a layout lacking this id fail when the binding is built, not at first use.
     */
    val navView: NavigationView = root.findViewById<NavigationView>(R.id.nav_view)!!
    val webView: WebView = root.findViewById<WebView>(R.id.web_view)!!

    companion object {
        /**
         * The cast throws if the layout's root is not a DrawerLayout.
         */
        fun inflate(inflater: LayoutInflater) =
            ActivityMainBinding(inflater.inflate(R.layout.activity_main, null) as DrawerLayout)
    }
}
