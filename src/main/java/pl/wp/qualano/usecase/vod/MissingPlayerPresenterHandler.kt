/*
 * Serves as an onErrorResumeNext fallback that discards the incoming error and returns an error
 * Single carrying a NoSuchElementException naming PlayerPresenter.
 */
package pl.wp.qualano.usecase.vod

import pl.wp.qualano.util.errorSingle
import io.reactivex.SingleSource
import pl.wp.qualano.viper.player.PlayerPresenter

/**
 * Handler for cases when the player presenter is missing.
 */
object MissingPlayerPresenterHandler : (Throwable) -> SingleSource<out PlayerPresenter> {
    override fun invoke(it: Throwable): SingleSource<out PlayerPresenter> {
        return NoSuchElementException("Cannot find ${PlayerPresenter::class.java.simpleName}").errorSingle()
    }

}
