/*
 * Drives the splash from the launcher intent through create() only and checks where it goes.
 * Offline it opens MainActivity and finishes during create; otherwise nothing opens until the main
 * looper is idled, which runs the tasks it posted. The tests also check that the media volume read
 * at launch comes back and that a failing ad still leads to MainActivity.
 */
package com.telmerix.republicsouthafricalaws.features.splash

import android.content.Context
import android.media.AudioManager
import android.net.ConnectivityManager
import android.os.Looper
import com.telmerix.republicsouthafricalaws.core.ads.admob.AdmobInterstitialSplash
import com.telmerix.republicsouthafricalaws.features.home.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashTest {

    private val app = RuntimeEnvironment.getApplication()
    private val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    private fun launch() = Robolectric.buildActivity(
        Splash::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)
    ).create().get()

    @Test
    fun offlineOpensMainActivityAtOnce() {
        // No active network sends the splash down its offline path.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val splash = launch()
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun onlineWithNoAdOpensMainActivityOnNextTickAndRestoresVolume() {
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0)
        val splash = launch()
        // Nothing is started during create; the move waits for a posted task.
        assertNull(shadowOf(splash).nextStartedActivity)
        // Muting after launch shows the splash restores the 7 it saw, not whatever is current.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)

        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
    }

    @Test
    fun fallbackAdThatFailsToShowOnBothNetworksStillOpensMainActivity() {
        // With an ad to serve, the AdMob load succeeds on the next main-thread turn and its show
        // reports a failure, while AppLovin loads always fail, so this covers the path where no
        // network displays anything.
        AdmobInterstitialSplash.adToServe = true
        try {
            val splash = launch()
            shadowOf(Looper.getMainLooper()).idle()
            // The ?. chain makes a missing intent fail as an assertion mismatch rather than a
            // NullPointerException.
            assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity?.component?.className)
        } finally {
            // adToServe lives on a global object, so it is reset even when the test fails, keeping
            // other tests on the no-ad path.
            AdmobInterstitialSplash.adToServe = false
        }
    }
}
