/*
 * Chains two activity launches by hand, since Robolectric records a started intent instead of
 * opening it: the intent the splash leaves behind is turned into the next activity. The run fails
 * with a message if the splash starts nothing or reaches anything but MainActivity.
 */
package com.telmerix.republicsouthafricalaws

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import com.google.android.material.navigation.NavigationView
import com.telmerix.republicsouthafricalaws.features.home.MainActivity
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The start: `mvn test -Dtest=Start` opens the app from its launcher intent under Robolectric,
 * lets the splash run out and prints the screen it reaches.
 */
@RunWith(RobolectricTestRunner::class)
class Start {

    /**
     * Resolves the class from the intent's explicit component by reflection; setup() takes the
     * activity through create, start and resume.
     */
    private fun launch(intent: Intent): Activity = Robolectric.buildActivity(
        Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent
    ).setup().get()

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val splash = launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        println("Launched: ${splash.javaClass.simpleName}")
        // Twenty-one seconds of fake time let the splash's delayed main-thread tasks run without
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21))
        // nextStartedActivity removes and returns the oldest recorded intent, so null means the
        // splash started nothing.
        val screen = launch(shadowOf(splash).nextStartedActivity ?: error("the splash opened nothing"))
        check(screen is MainActivity) { "reached ${screen.javaClass.simpleName}, not MainActivity" }
        println("Screen: ${screen.javaClass.simpleName}")
        println("Page: ${shadowOf(screen.findViewById<WebView>(R.id.web_view)).lastLoadedUrl}")
        val menu = screen.findViewById<NavigationView>(R.id.nav_view)!!.menu
        println("Drawer (${menu.size()} items):")
        // Lists each title in menu order.
        for (i in 0 until menu.size()) println("  ${menu.getItem(i).title}")
    }
}
