// Stand-in for the AppLovin interstitial service, which is not rebuilt here. It answers as a
// network with no ad to serve: every load fails, show() reports a failed display and destroy()
// has nothing to act on.
package com.telmerix.republicsouthafricalaws.core.ads.applovin

import android.content.Context

object AppLovinInterstitialSplash {

    private var control: InterAppLovinSplashControl? = null

    interface InterAppLovinSplashControl {
        fun onLoadedAppLovinSplash()
        fun onFailedAppLovinSplash()
        fun onDisplayedAppLovinSplash()
        fun onHiddenAppLovinSplash()
        fun onAdDisplayFailed()
    }

    fun load(context: Context, control: InterAppLovinSplashControl) {
        this.control = control
        control.onFailedAppLovinSplash()
    }

    fun show() {
        control?.onAdDisplayFailed()
    }

    fun destroy() {}
}
