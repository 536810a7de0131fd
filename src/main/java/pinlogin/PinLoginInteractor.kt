package pinlogin

import io.reactivex.Completable
import source.BaseSource

interface PinLoginInteractor : BaseSource {
    /**
     * Authorises the TV that shows [pin] for the signed-in account.
     */
    fun loginUsingPin(pin: String, captcha: String): Completable
}
