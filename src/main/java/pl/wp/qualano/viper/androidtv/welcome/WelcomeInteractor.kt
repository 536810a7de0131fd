/*
 * Takes the first package list the query emits, picks the package with the most channel previews
 * and returns that count; an empty list gives an error, because map cannot emit null.
 */
package pl.wp.qualano.viper.androidtv.welcome

import app.ui2.BaseInteractor
import io.reactivex.Single
import eldalia.EldaLiaQuery

class WelcomeInteractor(private val loadEldaLia: EldaLiaQuery) : WelcomeUseCase, BaseInteractor() {

    override fun getLargestPackageChannelsCount(): Single<Int> {
        return loadEldaLia()
                .map { packages ->
                    packages.maxByOrNull { it.channelPreviews.size }
                }
                .firstOrError()
                .map { it.channelPreviews.size }
    }
}
