/*
 * Inflates the splash layout and resolves its progress bar and background image, failing when the
 * binding is built if either id is absent.
 */
package com.telmerix.republicsouthafricalaws.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.telmerix.republicsouthafricalaws.R

/** Hand-written view binding for res/layout/activity_splash.xml. */
class ActivitySplashBinding(val root: View) {
    val loading: ProgressBar = root.findViewById<ProgressBar>(R.id.loading)!!
    val background: ImageView = root.findViewById<ImageView>(R.id.background)!!

    companion object {
        /**
         * Inflated with no parent, so the root's own layout attributes are not applied at this
         * point.
         */
        fun inflate(inflater: LayoutInflater) =
            ActivitySplashBinding(inflater.inflate(R.layout.activity_splash, null))
    }
}
