/*
 * Binds the navigation drawer's menu to page loads in a shared WebView. Items in the first group
 * load bundled asset pages in place through the client's internalUrl. Items in the second and
 * third groups open web links outside the app through externalUrl. After any selection, including
 * an id that no branch matches, the drawer closes and the selection is reported as handled.
 */
package com.telmerix.republicsouthafricalaws.features.home

import android.webkit.WebView

import androidx.drawerlayout.widget.DrawerLayout

import com.telmerix.republicsouthafricalaws.R
import com.telmerix.republicsouthafricalaws.core.utils.Constants
import com.telmerix.republicsouthafricalaws.databinding.ActivityMainBinding

object NavigationMenu {

    /**
     * Call this once the WebView, drawer and client exist. The listener keeps references to all of
     * them and uses them on every later tap.
     */
    fun setup(
        webView: WebView,
        drawer: DrawerLayout,
        binding: ActivityMainBinding,
        client: MainWebViewClient
    ) {

        // The when has no else branch, so an item id that is not listed loads nothing. The drawer
        // still closes for it and true is still returned.
        binding.navView.setNavigationItemSelectedListener { item ->

            when (item.itemId) {
                // Each first-group asset file name starts with a two-digit number one below the
                // item's number. For example, item1 maps to 00_index.html and item17 maps to
                // 16_schedule-1.html. Keep that pattern when adding or reordering items so the
                // menu order and the page order stay aligned.
                R.id.menu_g1_item1 -> client.internalUrl(webView, "file:///android_asset/www/en/00_index.html")

                R.id.menu_g1_item2 -> client.internalUrl(webView, "file:///android_asset/www/en/01_intro.html")

                R.id.menu_g1_item3 -> client.internalUrl(webView, "file:///android_asset/www/en/02_01.html")

                R.id.menu_g1_item4 -> client.internalUrl(webView, "file:///android_asset/www/en/03_02.html")

                R.id.menu_g1_item5 -> client.internalUrl(webView, "file:///android_asset/www/en/04_03.html")

                R.id.menu_g1_item6 -> client.internalUrl(webView, "file:///android_asset/www/en/05_04.html")

                R.id.menu_g1_item7 -> client.internalUrl(webView, "file:///android_asset/www/en/06_05.html")

                R.id.menu_g1_item8 -> client.internalUrl(webView, "file:///android_asset/www/en/07_06.html")

                R.id.menu_g1_item9 -> client.internalUrl(webView, "file:///android_asset/www/en/08_07.html")

                R.id.menu_g1_item10 -> client.internalUrl(webView, "file:///android_asset/www/en/09_08.html")

                R.id.menu_g1_item11 -> client.internalUrl(webView, "file:///android_asset/www/en/10_09.html")

                R.id.menu_g1_item12 -> client.internalUrl(webView, "file:///android_asset/www/en/11_10.html")

                R.id.menu_g1_item13 -> client.internalUrl(webView, "file:///android_asset/www/en/12_11.html")

                R.id.menu_g1_item14 -> client.internalUrl(webView, "file:///android_asset/www/en/13_12.html")

                R.id.menu_g1_item15 -> client.internalUrl(webView, "file:///android_asset/www/en/14_13.html")

                R.id.menu_g1_item16 -> client.internalUrl(webView, "file:///android_asset/www/en/15_14.html")

                // From this item on, the first group points at the schedule pages and then the
                // annexure pages rather than the numbered section pages. The same numbering offset
                // still applies.
                R.id.menu_g1_item17 -> client.internalUrl(webView, "file:///android_asset/www/en/16_schedule-1.html")

                R.id.menu_g1_item18 -> client.internalUrl(webView, "file:///android_asset/www/en/17_schedule-1a.html")

                R.id.menu_g1_item19 -> client.internalUrl(webView, "file:///android_asset/www/en/18_schedule-2.html")

                R.id.menu_g1_item20 -> client.internalUrl(webView, "file:///android_asset/www/en/19_schedule-3.html")

                R.id.menu_g1_item21 -> client.internalUrl(webView, "file:///android_asset/www/en/20_schedule-4.html")

                R.id.menu_g1_item22 -> client.internalUrl(webView, "file:///android_asset/www/en/21_schedule-5.html")

                R.id.menu_g1_item23 -> client.internalUrl(webView, "file:///android_asset/www/en/22_schedule-6.html")

                R.id.menu_g1_item24 -> client.internalUrl(webView, "file:///android_asset/www/en/23_schedule-6a.html")

                R.id.menu_g1_item25 -> client.internalUrl(webView, "file:///android_asset/www/en/24_schedule-6b.html")

                R.id.menu_g1_item26 -> client.internalUrl(webView, "file:///android_asset/www/en/25_schedule-7.html")

                R.id.menu_g1_item27 -> client.internalUrl(webView, "file:///android_asset/www/en/26_z-annexure-a.html")

                R.id.menu_g1_item28 -> client.internalUrl(webView, "file:///android_asset/www/en/27_z-annexure-b.html")

                R.id.menu_g1_item29 -> client.internalUrl(webView, "file:///android_asset/www/en/28_z-annexure-c.html")

                R.id.menu_g1_item30 -> client.internalUrl(webView, "file:///android_asset/www/en/29_z-annexure-d.html")

                // The second and third groups leave the app through externalUrl, which starts a
                // view intent. The value that externalUrl returns is not used here.
                R.id.menu_g2_item1 -> client.externalUrl(webView, "https://play.google.com/store/apps/details?id=k53.learners.licence.practice.test.questions.answers")

                R.id.menu_g2_item2 -> client.externalUrl(webView, "https://play.google.com/store/apps/details?id=africa.quotes.proverbs.ethiopia.african.verses")

                R.id.menu_g2_item3 -> client.externalUrl(webView, "https://play.google.com/store/apps/details?id=ethiopia.constitution.federal.democratic.republic")

                R.id.menu_g2_item4 -> client.externalUrl(webView, "https://play.google.com/store/apps/details?id=k53.south.africa.questions.tests")

                R.id.menu_g2_item5 -> client.externalUrl(webView, "https://play.google.com/store/apps/details?id=zulu.amaphupho.nezincazelo.dreams.meanings")

                R.id.menu_g3_item1 -> client.externalUrl(webView, "https://apps.example/privacy_policy.html")

                R.id.menu_g3_item2 -> client.externalUrl(webView, "https://play.google.com/store/apps/developer?id=Example+Developer")

                // Unlike the other links, this one is read from Constants, so its target is set
                // there and not in this file.
                R.id.menu_g3_item3 -> client.externalUrl(webView, Constants.URL_G3_ITEM3)

            }

            // Close the drawer when done
            drawer.close()

            // Returning true marks the tapped item as selected in the navigation view.
            return@setNavigationItemSelectedListener true
        }

    }
}
