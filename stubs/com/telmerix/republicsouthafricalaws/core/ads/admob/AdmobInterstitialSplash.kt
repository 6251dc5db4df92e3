// Stand-in for the AdMob interstitial service, which is not rebuilt here. It answers as a network
// with no ad to serve: every load fails, and a show with nothing loaded reports a failed load.
// Only a test sets adToServe: a load then succeeds on the next main-thread turn, and the ad fails
// to show, as nothing here can display it.
package com.telmerix.republicsouthafricalaws.core.ads.admob

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

object AdmobInterstitialSplash {

    var adToServe = false

    interface InterAdmobSplashLoadControl {
        fun onLoadedInterAdmobSplash()
        fun onFailedInterAdmobSplash()
    }

    interface InterAdmobSplashShowControl {
        fun onShowedInterAdmob()
        fun onFailedInterAdmob()
        fun onClosedInterAdmob()
    }

    fun loadAd(context: Context, controlLoad: InterAdmobSplashLoadControl) {
        if (adToServe) {
            Handler(Looper.getMainLooper()).post { controlLoad.onLoadedInterAdmobSplash() }
        } else {
            controlLoad.onFailedInterAdmobSplash()
        }
    }

    fun showInterstitial(
        activity: Activity,
        context: Context,
        controlShow: InterAdmobSplashShowControl,
        loadControl: InterAdmobSplashLoadControl,
        dialogCalled: Boolean
    ) {
        if (adToServe) controlShow.onFailedInterAdmob() else loadControl.onFailedInterAdmobSplash()
    }
}
