// Stand-in for the AdMob interstitial service, which is not rebuilt here. It answers as a network
// with no ad to serve: every load fails, and a show with nothing loaded reports a failed load.
package com.telmerix.republicsouthafricalaws.core.ads.admob

import android.app.Activity
import android.content.Context

object AdmobInterstitialSplash {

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
        controlLoad.onFailedInterAdmobSplash()
    }

    fun showInterstitial(
        activity: Activity,
        context: Context,
        controlShow: InterAdmobSplashShowControl,
        loadControl: InterAdmobSplashLoadControl,
        dialogCalled: Boolean
    ) {
        loadControl.onFailedInterAdmobSplash()
    }
}
