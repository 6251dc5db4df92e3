/*
 * Holds the store listing address opened by the last outside-link drawer item.
 */
package com.telmerix.republicsouthafricalaws.core.utils

object Constants {
    const val URL_G3_ITEM3 =
        "https://play.google.com/store/apps/details?id=com.telmerix.republicsouthafricalaws"
}
