/*
 * Decides, for each link the WebView is about to follow, whether it loads in place or is handed to
 * another app. Links into the bundled asset pages first call the ads helper and then load in the
 * WebView. Links with the whatsapp: scheme or an http prefix go to the system as view intents. The
 * two public helpers let the drawer menu send a link outside or load it in place.
 */
package com.telmerix.republicsouthafricalaws.features.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.telmerix.republicsouthafricalaws.core.utils.toast
import com.telmerix.republicsouthafricalaws.databinding.ActivityMainBinding

import timber.log.Timber

class MainWebViewClient(
    val context: Context,
    private val binding: ActivityMainBinding,
    private val activity: Activity
) : WebViewClient() {

    private val logRef = "@!MainWebViewClient ->"
    private val mainAdsHelper = MainAdsHelper(context, binding, activity)

    /**
     * Give application a chance to take control when a URL is about to be loaded in the
     * current WebView.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {

        // A null request becomes the text "null", which matches no prefix below, so the method
        // returns false.
        val requestAsString: String = request?.url.toString()

        // There is no return here: after the ads helper calls, control reaches the final false, so
        // the WebView still loads the asset page.
        if (requestAsString.startsWith("file:///android_asset/www/")) {

            mainAdsHelper.showInterstitialByClicks()
            mainAdsHelper.updateVolume()
            Timber.d("$logRef LocalAssets -> Number of clicks is: ${MainAdsHelper.clicksToTriggerInt}")
        }

        if (requestAsString.startsWith("whatsapp://")) {
            Timber.d("$logRef ContainsWhatsapp")
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(requestAsString))
                view!!.context.startActivity(intent)
            } catch (e: Exception) {
                toast(
                    context = context,
                    message = "You need WhatsApp to perform this action"
                )
            }

            // True is returned even when no app took the intent, so the WebView never tries to
            // load this scheme itself.
            return true
        }

        // This prefix also matches https links.
        if (requestAsString.startsWith("http")) {
            Timber.d("$logRef Contains HTTP")

            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(requestAsString))
            view!!.context.startActivity(intent)
            return true
        }

        // otherwise let the WebView load it itself
        return false
    }

    fun externalUrl(view: WebView, url: String): Boolean {

        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(url)
        )
        view.context.startActivity(intent)

        return true
    }

    fun internalUrl(view: WebView, url: String) {

        // Loads the URL in the current WebView:
        view.loadUrl(url)
    }

}
