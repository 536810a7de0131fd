/*
 * Sends a PIN login, with its captcha token, through the repository. The caller learns only
 * whether the request completed or failed.
 */
package pl.wp.qualano.viper.pin_login_package

import app.ui2.BaseInteractor
import io.reactivex.Completable
import pinlogin.PinLoginInteractor
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.pin_login.PinLoginSpecification

class PinLoginInteractorImpl(
    private val pinLoginRepository: Repository<Unit>,
    private val pinLoginSpecificationFactory: PinLoginSpecification.Factory
) : BaseInteractor(), PinLoginInteractor {

    /**
     * Whatever the repository emits is dropped; only completion or its error reaches the caller.
     */
    override fun loginUsingPin(pin: String, captcha: String): Completable =
        pinLoginRepository.first(pinLoginSpecificationFactory.create(pin, captcha)).ignoreElements()
}
