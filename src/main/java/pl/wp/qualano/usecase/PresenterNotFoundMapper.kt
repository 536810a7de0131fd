/*
 * Ignores the incoming error and replaces it with a NoSuchElementException naming PlayerPresenter,
 * so lookup failures share one message.
 */
package pl.wp.qualano.usecase

import app.core.errorSingle
import pl.wp.qualano.viper.player.PlayerPresenter
import io.reactivex.SingleSource

object PresenterNotFoundMapper : (Throwable) -> SingleSource<out PlayerPresenter> {

    override fun invoke(it: Throwable): SingleSource<out PlayerPresenter> =
        java.util.NoSuchElementException("Cannot find ${PlayerPresenter::class.simpleName}").errorSingle()
}
