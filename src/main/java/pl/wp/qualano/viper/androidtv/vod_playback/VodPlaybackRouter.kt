/*
 * Closes the player screen by popping the top fragment when the back stack holds more than one
 * entry, and otherwise finishes the activity. Without an activity it does nothing.
 */
package pl.wp.qualano.viper.androidtv.vod_playback

import androidx.appcompat.app.AppCompatActivity
import be.BaseActivityHolder

class VodPlaybackRouter : BaseActivityHolder<AppCompatActivity>(), VodPlaybackScreen {

    override fun closePlayer() {
        activity?.apply {
            if (supportFragmentManager.backStackEntryCount > 1) supportFragmentManager.popBackStack()
            else finish()
        }
    }
}
