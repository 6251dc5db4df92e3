// Stand-in for the ad consent form service, which is not rebuilt here. It answers as where no
// consent form is required: one finished request.
package com.telmerix.republicsouthafricalaws.core.ads.admob

import android.app.Activity
import android.content.Context

object ConsentHelper {

    interface ConsentRequestControl {
        fun requestSuccess()
        fun requestError()
        fun requestAvailable()
    }

    interface ConsentLoadControl {
        fun loadObtained()
        fun loadAlreadyObtained()
        fun loadRequired()
        fun loadSuccess()
        fun loadDismissed()
        fun loadFail()
    }

    fun requestConsent(
        activity: Activity,
        context: Context,
        requestControl: ConsentRequestControl,
        loadControl: ConsentLoadControl
    ) {
        requestControl.requestSuccess()
    }
}
