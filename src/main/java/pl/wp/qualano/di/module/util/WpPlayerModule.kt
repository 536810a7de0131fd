package pl.wp.qualano.di.module.util

import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.cache.Cache
import com.franmontiel.persistentcookiejar.ClearableCookieJar
import io.reactivex.Observable
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import pl.wp.player.ExoPlayerEvent
import pl.wp.player.PlayerController
import pl.wp.player.PlayerType
import pl.wp.player.WPPlayerBuilder
import pl.wp.player.api.ads.impl.wptv.AdsRequestParams
import pl.wp.qualano.languagepreferences.LanguagePreferencesButtonBuilder
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.ExoPlayerUserAgentProvider
import pl.wp.qualano.superapp.pilot.user.UserSource

/**
 * The app's players, built by WPPlayerBuilder over the media cache, the ExoPlayer user agent and
 * the app's cookie jar: the live player (with the signed-in user's e-mail hash, the control panel's
 * language preferences button and the ad service's name and parameters for its prerolls, whose block
 * duration and rekid each channel start sets) and the VOD one.
 */
@UnstableApi
class WpPlayerModule {

    fun provideStandardPlayer(
        upstreamCache: Cache,
        exoPlayerUserAgentProvider: ExoPlayerUserAgentProvider,
        clearableCookieJar: ClearableCookieJar,
        userSource: UserSource,
    ): PlayerController = builder(upstreamCache, exoPlayerUserAgentProvider, clearableCookieJar)
        .setUserEmailHashFlow(userSource().map { it?.emailHash }.filterNotNull())
        .setBuilder(LanguagePreferencesButtonBuilder("live"))
        .setServiceName(SERVICE_NAME)
        .setAdsParams(AdsRequestParams(duration = 0, rekid = 0))
        .build()

    fun provideVodPlayer(
        upstreamCache: Cache,
        exoPlayerUserAgentProvider: ExoPlayerUserAgentProvider,
        clearableCookieJar: ClearableCookieJar,
    ): PlayerController = builder(upstreamCache, exoPlayerUserAgentProvider, clearableCookieJar)
        .setPlayerType(PlayerType.VOD)
        .build()

    fun providePlayerState(player: PlayerController): Observable<ExoPlayerEvent> = player.playerStateChanges()

    private companion object {
        /** The ad server's name for the app's live player (its `sn`). */
        const val SERVICE_NAME = "qualano"
    }

    private fun builder(
        upstreamCache: Cache,
        exoPlayerUserAgentProvider: ExoPlayerUserAgentProvider,
        clearableCookieJar: ClearableCookieJar,
    ) = WPPlayerBuilder.createBuilder()
        .setCache(upstreamCache)
        .setUserAgent(exoPlayerUserAgentProvider.provide())
        .setCookieJar(clearableCookieJar)
}
