/*
 * Runs the launch screen: with a network connection it asks for ad consent, then races an AdMob
 * and an AppLovin interstitial against two countdown timers before handing off to MainActivity.
 * Every consent outcome that has a body leads to startOnline, which starts the 15-second main
 * counter, the 20-second safe counter and the ad loads; without a network the screen goes straight
 * to startMainActivity. The ad callbacks and both timers share the failure flags, mainCounterStop
 * and isSplashActivityActive. The timers, ad close callbacks and most failure callbacks end in
 * startMainActivity, which clears isSplashActivityActive first, so most later callbacks check it
 * and do nothing.
 */
package com.telmerix.republicsouthafricalaws.features.splash

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import com.telmerix.republicsouthafricalaws.core.ads.admob.AdmobInterstitialSplash
import com.telmerix.republicsouthafricalaws.core.ads.admob.ConsentHelper
import com.telmerix.republicsouthafricalaws.core.ads.applovin.AppLovinInterstitialSplash
import com.telmerix.republicsouthafricalaws.core.utils.Utils
import com.telmerix.republicsouthafricalaws.databinding.ActivitySplashBinding
import com.telmerix.republicsouthafricalaws.features.home.MainActivity
import timber.log.Timber

class Splash : Activity() {

    /**
     * When false, a connected device skips consent and ads and leaves through startOffline, the
     * same as an offline one.
     */
    private val loadTheAds = true

    //Ad toggle
    private var admob = false

    /**
     * With the current values (admob and appLovin false, this true), loadInterstitialSplash loads
     * both networks and showInterstitialSplash shows AdMob; AppLovin is shown only when AdMob
     * fails to show or reports a load failure while showing.
     */
    private val admobFallback = true

    //Ad toggle
    private var appLovin = false

    //Counter flags
    private var safeWaitTimer: CountDownTimer? = null
    /**
     * Set by an AppLovin load or display failure; together with admobFailed it lets the main
     * counter leave on its next tick instead of waiting the full 15 seconds.
     */
    private var appLovinFailed = false
    private var admobFailed = false
    /**
     * True from onCreate until startMainActivity; the ad and timer callbacks check it so nothing
     * is shown or started after the hand-off.
     */
    private var isSplashActivityActive = false
    /**
     * Set by stopCounter once an ad has loaded or the splash is leaving; the safe counter acts
     * only when the main counter was stopped this way.
     */
    private var mainCounterStop = false
    private var hasStartedMainActivity = false

    private lateinit var binding: ActivitySplashBinding

    private val logRef = "@!Splash ->"

    //Timers
    private var waitTimer: CountDownTimer? = null

    // Store the original volume level
    private var splashVolume = Utils.getCurrentVolume()

    //Consent
    private var consentHelper = ConsentHelper

    companion object {
        /**
         * Main counter: 15000 ms with 1000 ms ticks, so about 15 onTick checks before onFinish.
         * Safe counter: 20000 ms with 5000 ms ticks, and only its onFinish acts.
         */
        private const val TIMER_DURATION_MS = 15000L
        private const val TIMER_INTERVAL_MS = 1000L
        private const val SAFE_TIMER_DURATION_MS = 20000L
        private const val SAFE_TIMER_INTERVAL_MS = 5000L
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Timber.d("$logRef onCreate")

        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Track activity lifecycle
        isSplashActivityActive = true
        // Read again here so the level restored in startMainActivity is the one current when the
        // screen opened, before any ad muted it.
        splashVolume = Utils.getCurrentVolume()

        Timber.d("$logRef splashVolume is $splashVolume and netWork is ${Utils.isNetworkAvailable()}")

        if (Utils.isNetworkAvailable()) {
            if (loadTheAds) {
                startConsent()
            } else {
                startOffline()
            }
        } else {
            startOffline()
        }
    }

    /**
     * Consent errors and load failures also continue to startOnline, so a failed consent flow
     * still loads ads rather than leaving the splash stuck.
     */
    private fun startConsent() {
        consentHelper.requestConsent(
            this,
            this,
            object : ConsentHelper.ConsentRequestControl {
                override fun requestSuccess() {
                    startOnline()
                }

                override fun requestError() {
                    startOnline()
                }

                override fun requestAvailable() {}
            },
            object : ConsentHelper.ConsentLoadControl {
                override fun loadObtained() {
                    startOnline()
                }

                override fun loadAlreadyObtained() {
                    startOnline()
                }

                override fun loadRequired() {}
                override fun loadSuccess() {}
                override fun loadDismissed() {}
                override fun loadFail() {
                    startOnline()
                }
            }
        )
    }

    private fun startOnline() {
        // Consent callbacks can arrive after the splash has already left; this guard keeps them
        // from starting timers on a finished activity.
        if (isSplashActivityActive) {
            Timber.d("$logRef startOnline")
            startCounter()
            safeCounter()
            loadInterstitialSplash()
        }
    }

    private fun startOffline() {
        Timber.d("$logRef startOffline")
        startMainActivity()
    }

    private fun startCounter() {
        mainCounterStop = false
        Timber.d("$logRef startCounter")

        waitTimer = object : CountDownTimer(TIMER_DURATION_MS, TIMER_INTERVAL_MS) {

            override fun onTick(millisUntilFinished: Long) {
                // Integer division of the remaining time, so 14500 ms logs as 14 seconds.
                val seconds = millisUntilFinished / 1000
                Timber.d("$logRef Current counter seconds: $seconds")
                Timber.d("$logRef who is dead? -> admob: $admobFailed |" +
                        " applovin: $appLovinFailed |" +
                        " splash active: $isSplashActivityActive |" +
                        " timer: $mainCounterStop")

                // Check for immediate failure
                if (appLovinFailed && admobFailed) {
                    startMainActivity()
                    return
                }
            }

            // Reached only when no AdMob ad loaded within 15 seconds, because a loaded AdMob ad
            // calls stopCounter, which cancels this timer.
            override fun onFinish() {
                Timber.d("$logRef onFinish")
                hideImages()
                startMainActivity()
            }
        }.start()
    }

    private fun safeCounter() {
        Timber.d("$logRef safeCounter")

        safeWaitTimer = object : CountDownTimer(SAFE_TIMER_DURATION_MS, SAFE_TIMER_INTERVAL_MS) {
            override fun onTick(millisUntilFinished: Long) {
                val seconds = millisUntilFinished / 1000
                Timber.d("$logRef safeCounter is at = $seconds seconds")
                Timber.d("$logRef who is dead? -> admob: $admobFailed |" +
                        " applovin: $appLovinFailed |" +
                        " splash active: $isSplashActivityActive |" +
                        " timer: $mainCounterStop")
            }

            override fun onFinish() {
                Timber.d("$logRef safeCounter onFinish")
                // A backstop for the case where the main counter was cancelled, both networks have
                // failed and the splash is still showing; if the main counter ran to its end,
                // startMainActivity has already cancelled this timer.
                if (appLovinFailed && admobFailed && isSplashActivityActive && mainCounterStop) {
                    startMainActivity()
                }
            }
        }.start()
    }

    private fun stopCounter() {
        // stopCounter also hides the loading and background views, both when an ad is about to
        // show and when the splash leaves.
        mainCounterStop = true
        Timber.d("$logRef stopCounter")
        waitTimer?.cancel()
        hideImages()
    }

    private fun startMainActivity() {
        // Captured before the flag is cleared, so AppLovinInterstitialSplash.destroy runs only
        // when this call is the one that ended an active splash; a repeated call skips it.
        val wasActive = isSplashActivityActive
        isSplashActivityActive = false

        // Restore the original volume level
        Utils.unMuteVolume(splashVolume)
        // Cancelling both timers keeps their onTick and onFinish from calling back into this
        // method after the hand-off.
        stopCounter()
        safeWaitTimer?.cancel()
        startActivity(Intent(this, MainActivity::class.java))
        // finish removes the splash from the back stack, so Back from MainActivity does not return
        // here.
        finish()

        if (wasActive) {
            AppLovinInterstitialSplash.destroy()
        }
    }

    private fun hideImages() {
        Timber.d("$logRef hideImages")
        binding.loading.visibility = View.GONE
        binding.background.visibility = View.GONE
    }

    private fun loadInterstitialSplash() {
        Timber.d("$logRef loadInterstitialSplash")

        if (Utils.isNetworkAvailable()) {

            if (appLovin) { loadAppLovinInterstitial() }
            if (admob) { loadAdMobInterstitial() }
            // In fallback mode both networks load in parallel, but only an AdMob load stops the
            // counter and shows an ad.
            if (admobFallback) {
                loadAdMobInterstitial()
                loadAppLovinInterstitial()
            }

        } else {
            // The network was lost between onCreate and this call, so the splash moves on if it is
            // still active.
            if (isSplashActivityActive) {
                startMainActivity()
            }
        }
    }

    private fun loadAppLovinInterstitial() {
        Timber.d("$logRef loadAppLovinInterstitial")
        AppLovinInterstitialSplash.load(this, object :
            AppLovinInterstitialSplash.InterAppLovinSplashControl {
            override fun onLoadedAppLovinSplash() {
                // appLovin is false in fallback mode, so a loaded AppLovin ad waits until an AdMob
                // failure path calls AppLovinInterstitialSplash.show.
                if (appLovin) {
                    stopCounter()
                    showInterstitialSplash()
                }
                Timber.d("$logRef onAdLoadedAppLovin")
            }

            override fun onFailedAppLovinSplash() {
                appLovinFailed = true
                Timber.d("$logRef onFailedAppLovin")
            }

            override fun onDisplayedAppLovinSplash() {
                Timber.d("$logRef onDisplayedAppLovin")
            }

            // Closing a shown AppLovin ad is its normal exit from the splash.
            override fun onHiddenAppLovinSplash() {
                Timber.d("$logRef onHiddenAppLovin" + " -> Volume is: " + splashVolume)
                if (isSplashActivityActive) {
                    startMainActivity()
                }
            }

            override fun onAdDisplayFailed() {
                appLovinFailed = true
                // The primary AppLovin mode and the fallback mode leave here, as the fallback shows
                // AppLovin only after the main counter was stopped.
                if ((appLovin || admobFallback) && isSplashActivityActive) {
                    startMainActivity()
                }
            }
        })
    }

    private fun loadAdMobInterstitial() {
        Timber.d("$logRef loadAdMobInterstitial")
        AdmobInterstitialSplash.loadAd(
            context = this,
            controlLoad = object : AdmobInterstitialSplash.InterAdmobSplashLoadControl {
                override fun onLoadedInterAdmobSplash() {
                    Timber.d("$logRef onLoadedInterAdmob")
                    // Stopped even when the splash is inactive, so the 15-second counter cannot
                    // fire onFinish after an ad has loaded.
                    stopCounter()
                    if (isSplashActivityActive) {
                        showInterstitialSplash()
                    }
                }

                override fun onFailedInterAdmobSplash() {
                    Timber.d("$logRef onFailedInterAdmob")
                    admobFailed = true
                    // Only the AdMob-only mode leaves at once; in fallback mode the failure is
                    // just recorded, and the main counter's tick or its onFinish decides.
                    if (admob && isSplashActivityActive) {
                        startMainActivity()
                    }
                }
            })
    }

    private fun showInterstitialSplash() {
        if (isSplashActivityActive) {
            Timber.d("$logRef showInterstitialSplash")

            // In fallback mode this shows AdMob; AppLovin is shown here only if admobFailed is
            // already set.
            if (admob) { showAdmobInterstitial() }
            if (admobFallback) { showAdmobInterstitial() }
            if (appLovin) { showAppLovinInterstitial() }
            if (admobFailed) { showAppLovinInterstitial() }
        }
    }

    private fun showAppLovinInterstitial() {
        Timber.d("$logRef showAppLovinInterstitial")
        // The volume is muted before the interstitial and restored from splashVolume in
        // startMainActivity.
        Utils.muteVolume(0)
        if (isSplashActivityActive) {
            AppLovinInterstitialSplash.show()
        }
    }

    private fun showAdmobInterstitial() {
        Timber.d("$logRef showAdmobInterstitial")
        Utils.muteVolume(0)
        if (isSplashActivityActive) {
            AdmobInterstitialSplash.showInterstitial(
                activity = this,
                context = this,
                controlShow = object : AdmobInterstitialSplash.InterAdmobSplashShowControl {
                    override fun onShowedInterAdmob() {
                        Timber.d("$logRef onAdShowedAdmob")
                    }

                    // In fallback mode a show failure falls over to AppLovin, whose hidden or
                    // display-failed callback then leaves the splash; otherwise the splash leaves
                    // at once.
                    override fun onFailedInterAdmob() {
                        Timber.d("$logRef onAdFailedToShow")
                        if (admobFallback && isSplashActivityActive) {
                            AppLovinInterstitialSplash.show()
                        } else {
                            startMainActivity()
                        }
                    }

                    // Normal exit after the AdMob ad is closed.
                    override fun onClosedInterAdmob() {
                        if (isSplashActivityActive) {
                            startMainActivity()
                        }
                    }
                },
                loadControl = object : AdmobInterstitialSplash.InterAdmobSplashLoadControl {
                    override fun onLoadedInterAdmobSplash() {
                        Timber.d("$logRef onLoadedInterAdmob")
                    }

                    // Load callbacks passed along with the show call; a failure reported here
                    // takes the same AppLovin fallback as a show failure.
                    override fun onFailedInterAdmobSplash() {
                        Timber.d("$logRef onFailedAdmobLoad")
                        if (admobFallback && isSplashActivityActive) {
                            AppLovinInterstitialSplash.show()
                        } else {
                            startMainActivity()
                        }
                    }
                }, dialogCalled = false
            )
        }
    }
}
