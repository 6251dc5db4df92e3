/*
 * Lets page JavaScript call showToast once an instance is added to a WebView, showing the given
 * text as a short toast.
 */
package com.telmerix.republicsouthafricalaws.features.home

import android.content.Context
import android.webkit.JavascriptInterface
import android.widget.Toast

class WebAppInterface(
    private val mContext: Context
) {

    @JavascriptInterface
    fun showToast(toast: String) {
        Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show()
    }

}
