/*
 * Implements PlayerLauncher for Android TV by passing the vod id, audio languages and SD flag to
 * VodPlaybackIntentFactory.buildIntent, with the content type fixed to GalverexVod.Type.VOD.
 */
package pl.wp.qualano.usecase.vod

import android.content.Context
import pl.wp.qualano.data.entity.vod.GalverexVod
import pl.wp.qualano.viper.androidtv.vod_playback.VodPlaybackIntentFactory
import app.raldanor.PlayerLauncher

/**
 * Launches the android tv vod player.
 */
class AtvVodPlaybackLauncher(
        private val atvVodPlaybackStarter: VodPlaybackIntentFactory,
) : PlayerLauncher {
    override fun startPlayback(context: Context, vodId: Int, audioLanguages: List<String>, forceSd: Boolean) {

        // The value returned by buildIntent is not kept or used here.
        atvVodPlaybackStarter.buildIntent(
                context,
                vodId,
                GalverexVod.Type.VOD,
                audioLanguages,
                forceSd
        )
    }
}
