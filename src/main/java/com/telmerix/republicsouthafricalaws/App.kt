package com.telmerix.republicsouthafricalaws

import android.app.Application
import com.telmerix.republicsouthafricalaws.core.utils.Utils
import timber.log.Timber

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        Timber.plant(Timber.DebugTree())
        // Splash reads the volume in a field initializer, before any activity exists.
        Utils.context = applicationContext
    }
}
