// Stand-in for the AppLovin interstitial service, which is not rebuilt here. It answers as a
// network with no ad to serve: every load fails; show() and destroy() have nothing to act on.
package com.telmerix.republicsouthafricalaws.core.ads.applovin

import android.content.Context

object AppLovinInterstitialSplash {

    interface InterAppLovinSplashControl {
        fun onLoadedAppLovinSplash()
        fun onFailedAppLovinSplash()
        fun onDisplayedAppLovinSplash()
        fun onHiddenAppLovinSplash()
        fun onAdDisplayFailed()
    }

    fun load(context: Context, control: InterAppLovinSplashControl) {
        control.onFailedAppLovinSplash()
    }

    fun show() {}

    fun destroy() {}
}
