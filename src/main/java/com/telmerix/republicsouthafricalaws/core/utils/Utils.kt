/*
 * Wraps system services reached through the application context: reading and setting the media
 * stream volume, checking for a connected network and showing a short toast. Every member except
 * toast reads context, so App must assign it before any of them runs, or the lateinit read throws.
 */
package com.telmerix.republicsouthafricalaws.core.utils

import android.content.Context
import android.media.AudioManager
import android.net.ConnectivityManager
import android.widget.Toast

object Utils {

    /** The application context, handed in by App before any activity starts. */
    lateinit var context: Context

    private val audioManager: AudioManager
        get() = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    fun getCurrentVolume(): Int = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)

    fun muteVolume(level: Int) = setVolume(level)

    fun unMuteVolume(level: Int) = setVolume(level)

    /**
     * Flag 0 sets the level without showing the system volume panel or playing a sound.
     */
    private fun setVolume(level: Int) =
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, level, 0)

    @Suppress("DEPRECATION")
    fun isNetworkAvailable(): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network gives null, which counts as offline.
        return manager.activeNetworkInfo?.isConnected == true
    }
}

fun toast(context: Context, message: String) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}
