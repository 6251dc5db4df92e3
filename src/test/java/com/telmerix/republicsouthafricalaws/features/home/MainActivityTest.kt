/*
 * Checks MainActivity's drawer menu, link handling, ad click counting and JavaScript bridge
 * without a device. JUnit makes a new instance per test, so the field initializers build a fresh
 * MainActivity, through create() only, from the intent an offline splash records. Links are tapped
 * by calling the installed WebViewClient directly, and outside navigation is read back from the
 * intents the activity starts.
 */
package com.telmerix.republicsouthafricalaws.features.home

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView
import com.telmerix.republicsouthafricalaws.R
import com.telmerix.republicsouthafricalaws.core.utils.Constants
import com.telmerix.republicsouthafricalaws.features.splash.Splash
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val index = "file:///android_asset/www/en/00_index.html"
    private val app = RuntimeEnvironment.getApplication()
    private val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    // MainActivity as the splash starts it (offline, so at once).
    private val main: MainActivity = run {
        // Clearing the network must happen before the splash is built, as it checks connectivity
        // while being created.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val splash = Robolectric.buildActivity(Splash::class.java).create().get()
        // The recorded intent is reused so MainActivity receives exactly what the splash sent.
        Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity)
            .create().get()
    }
    private val webView = main.findViewById<WebView>(R.id.web_view)!!
    private val drawer = main.findViewById<DrawerLayout>(R.id.drawer_layout)!!
    private val menu = main.findViewById<NavigationView>(R.id.nav_view)!!.menu
    /**
     * A snapshot of every menu item in menu order; the tests below rely on that order.
     */
    private val items = (0 until menu.size()).map { menu.getItem(it) }

    private fun page() = shadowOf(webView).lastLoadedUrl

    /**
     * Builds a main-frame GET request with a user gesture and returns the client's answer: true
     * means the client took the link, false lets the web view load it.
     */
    private fun tap(url: String) = shadowOf(webView).webViewClient.shouldOverrideUrlLoading(
        webView, object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })

    @Test
    fun showsIndexInsideDrawerWithAllItems() {
        assertEquals(index, page())
        assertEquals(drawer, webView.parent)
        // 38 items: 30 bundled pages and 8 outside links, as the next two tests count.
        assertEquals(38, items.size)
    }

    @Test
    fun bundledPageItemsLoadTheirPageAndCloseDrawer() {
        // Bundled pages form the menu_g1 group; item n must load a file whose name starts with n
        // in two digits, so item 3 loads a www/en/03_ page.
        val pages = items.filter { it.groupId == R.id.menu_g1 }
        assertEquals(30, pages.size)
        pages.forEachIndexed { n, item ->
            drawer.openDrawer(GravityCompat.START, false)
            menu.performIdentifierAction(item.itemId, 0)
            val file = page().substringAfter("file:///android_asset/")
            assertTrue(file, file.startsWith("www/en/%02d_".format(n)))
            // Opening the asset throws if the file is missing, so each item must point at a real
            // bundled page.
            main.assets.open(file).close()
            assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        }
    }

    @Test
    fun outsideLinkItemsOpenTheirUrlAndKeepThePage() {
        val urls = items.filter { it.groupId != R.id.menu_g1 }.map {
            // Each intent is taken right after its item runs, so every URL stays paired with its
            // item.
            menu.performIdentifierAction(it.itemId, 0)
            val intent = shadowOf(main).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            intent.dataString
        }
        // All eight URLs must differ, the last must be the store page and the web view must still
        // show the index.
        assertEquals(8, urls.toSet().size)
        assertEquals(Constants.URL_G3_ITEM3, urls.last())
        assertEquals(index, page())
    }

    @Test
    fun tappedLinksGoOutsideToWhatsAppOrStayInTheWebView() {
        // An https link and a whatsapp link both leave the web view as started activities.
        assertTrue(tap("https://example.org/a"))
        assertEquals("https://example.org/a", shadowOf(main).nextStartedActivity.dataString)
        assertTrue(tap("whatsapp://send?text=hi"))
        assertEquals("whatsapp://send?text=hi", shadowOf(main).nextStartedActivity.dataString)

        // From here startActivity throws when nothing resolves the intent; the test expects the
        // client to still claim the link and show this toast.
        shadowOf(app).checkActivities(true)
        assertTrue(tap("whatsapp://send?text=hi"))
        assertEquals("You need WhatsApp to perform this action", ShadowToast.getTextOfLatestToast())

        // The counter is static and other tests tap too, so it is zeroed first; a bundled page
        // stays in the web view and counts one click.
        MainAdsHelper.clicksToTriggerInt = 0
        assertFalse(tap("file:///android_asset/www/en/01_intro.html"))
        assertEquals(1, MainAdsHelper.clicksToTriggerInt)
    }

    @Test
    fun interstitialEveryFewClicksLeavesTheUsersVolume() {
        MainAdsHelper.clicksToTriggerInt = 0
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0)
        // Four taps stay under the threshold of five; the fifth resets the counter and runs the
        // show path.
        repeat(MainAdsHelper.CLICKS_TO_TRIGGER - 1) { tap("file:///android_asset/www/en/02_01.html") }
        assertEquals(MainAdsHelper.CLICKS_TO_TRIGGER - 1, MainAdsHelper.clicksToTriggerInt)
        tap("file:///android_asset/www/en/02_01.html")
        assertEquals(0, MainAdsHelper.clicksToTriggerInt)
        // The stream must end at the 3 set above, not stay muted.
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
    }

    @Test
    fun pageJavaScriptShowsToast() {
        assertTrue(webView.settings.javaScriptEnabled)
        (shadowOf(webView).getJavascriptInterface("Android") as WebAppInterface).showToast("Hi")
        assertEquals("Hi", ShadowToast.getTextOfLatestToast())
    }
}
