/*
 * MVP view contract for the VOD playback screen, adding a request to close the player.
 */
package pl.wp.qualano.viper.androidtv.vod_playback

import androidx.appcompat.app.AppCompatActivity
import he.MvpViewBase

interface VodPlaybackScreen : MvpViewBase<AppCompatActivity> {
    fun closePlayer()
}
