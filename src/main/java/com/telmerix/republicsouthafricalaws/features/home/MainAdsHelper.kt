/*
 * Counts page clicks and on every fifth one asks the interstitial service to show an ad, setting
 * the media stream to 0 while it is up. The level to restore is captured when the helper is built
 * and refreshed by updateVolume; the show-failure, close and load-failure callbacks all set the
 * stream back to it.
 */
package com.telmerix.republicsouthafricalaws.features.home

import android.app.Activity
import android.content.Context
import com.telmerix.republicsouthafricalaws.core.ads.admob.AdmobInterstitialSplash
import com.telmerix.republicsouthafricalaws.core.utils.Utils
import com.telmerix.republicsouthafricalaws.databinding.ActivityMainBinding
import timber.log.Timber

/** Shows an AdMob interstitial every CLICKS_TO_TRIGGER clicks on bundled pages. */
class MainAdsHelper(
    val context: Context,
    private val binding: ActivityMainBinding,
    private val activity: Activity
) {

    private val logRef = "@!MainAdsHelper ->"

    // The media volume to restore once an interstitial is gone.
    private var volume = Utils.getCurrentVolume()

    companion object {
        const val CLICKS_TO_TRIGGER = 5
        // Kept in the companion, so the count is shared by every helper and outlives a new
        // activity; tests zero it before counting.
        var clicksToTriggerInt = 0
    }

    fun showInterstitialByClicks() {
        // Worked count: clicks one to four return early; the fifth reaches 5, resets to 0 and asks
        // for the ad.
        clicksToTriggerInt++
        if (clicksToTriggerInt < CLICKS_TO_TRIGGER) return
        clicksToTriggerInt = 0
        Timber.d("$logRef showInterstitial")

        AdmobInterstitialSplash.showInterstitial(
            activity = activity,
            context = context,
            controlShow = object : AdmobInterstitialSplash.InterAdmobSplashShowControl {
                override fun onShowedInterAdmob() {
                    Utils.muteVolume(0)
                }

                override fun onFailedInterAdmob() {
                    Utils.unMuteVolume(volume)
                }

                override fun onClosedInterAdmob() {
                    Utils.unMuteVolume(volume)
                }
            },
            loadControl = object : AdmobInterstitialSplash.InterAdmobSplashLoadControl {
                // A successful load changes no volume; the show callbacks handle that.
                override fun onLoadedInterAdmobSplash() {}

                override fun onFailedInterAdmobSplash() {
                    Utils.unMuteVolume(volume)
                }
            }, dialogCalled = true
        )
    }

    fun updateVolume() {
        volume = Utils.getCurrentVolume()
    }
}
