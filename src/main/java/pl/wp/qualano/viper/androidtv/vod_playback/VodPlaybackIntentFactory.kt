/*
 * Builds the extras for AtvVodPlaybackActivity for one VOD and starts that activity in the same
 * call, then returns the intent it used.
 */
package pl.wp.qualano.viper.androidtv.vod_playback

import android.content.Context
import android.content.Intent
import android.os.Bundle
import pl.wp.qualano.data.entity.vod.GalverexVod
import pl.wp.qualano.languagepreferences.putAudioLanguages

class VodPlaybackIntentFactory {

    fun buildIntent(
        context: Context,
        vodId: Int,
        type: GalverexVod.Type,
        audioLanguages: List<String> = emptyList(),
        forceSd: Boolean = false,
    ): Intent {
        val intent = Intent(context, AtvVodPlaybackActivity::class.java)
        val bundle = Bundle().apply {
            putInt("atv_vod_playback_vod_id", vodId)
            // The type is stored as the enum constant's name, so it must be read back by name.
            putString("atv_vod_playback_vod_type", type.name)
            putBoolean("atv_vod_playback_force_sd", forceSd)
        }
            .putAudioLanguages(audioLanguages)
        intent.putExtras(bundle)
        context.startActivity(intent)
        return intent
    }
}
