/*
 * Hosts the bundled law pages in a web view inside a navigation drawer, wiring page JavaScript,
 * link handling and the drawer menu before the index page loads.
 */
package com.telmerix.republicsouthafricalaws.features.home

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import com.telmerix.republicsouthafricalaws.databinding.ActivityMainBinding

class MainActivity : Activity() {

    private lateinit var binding: ActivityMainBinding

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val webView = binding.webView
        // Scripting is turned on before the bridge is added, and pages reach that bridge by the
        // name "Android".
        webView.settings.javaScriptEnabled = true
        webView.addJavascriptInterface(WebAppInterface(this), "Android")
        // The client is built first because the drawer setup takes it as well.
        val client = MainWebViewClient(this, binding, this)
        webView.webViewClient = client
        NavigationMenu.setup(webView, binding.drawerLayout, binding, client)
        // Loaded last so the client and menu are in place for the first page.
        webView.loadUrl("file:///android_asset/www/en/00_index.html")
    }
}
