/*
 * Suspends until the one PlayerPresenter registered in Moviper has been given the preferred audio
 * language.
 */
package pl.wp.qualano.usecase.vod

import kotlinx.coroutines.rx2.await
import com.mateuszkoslacz.moviper.presenterbus.Moviper
import pl.wp.qualano.viper.player.PlayerPresenter
import app.player2.AudioTrackLoader

/**
 * Sets the preferred audio language for the player.
 */
class PreferredAudioLanguageSetter : AudioTrackLoader {
    override suspend fun setPreferredAudioLanguage(preferredAudioLanguage: String) {
        // The singleOrError call fails on zero or several presenters, the handler turns any error
        // into NoSuchElementException, and await rethrows it to the caller.
        Moviper.getInstance()
            .getPresenters(PlayerPresenter::class.java)
            .singleOrError()
            .onErrorResumeNext(MissingPlayerPresenterHandler)
            .doOnSuccess(SetPreferredAudioLanguageAction(preferredAudioLanguage))
            .ignoreElement()
            .await()
    }
}
