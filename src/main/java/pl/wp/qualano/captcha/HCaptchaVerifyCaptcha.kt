/*
 * Wraps one hCaptcha verification in an RxJava Single that emits the token string on success or
 * fails with the SDK's exception. Each subscription adds its own pair of listeners to the shared
 * HCaptcha instance and starts verification. It then registers a cancellable that removes that
 * same pair.
 */
package pl.wp.qualano.captcha

import com.hcaptcha.sdk.HCaptcha
import com.hcaptcha.sdk.HCaptchaException
import com.hcaptcha.sdk.HCaptchaTokenResponse
import io.reactivex.Single
import io.reactivex.SingleEmitter
import com.hcaptcha.sdk.tasks.OnFailureListener
import com.hcaptcha.sdk.tasks.OnSuccessListener
import pl.wp.qualano.usecase.VerifyCaptchaUseCase

class HCaptchaVerifyCaptcha(private val hCaptcha: HCaptcha) : VerifyCaptchaUseCase {

    override fun invoke(): Single<String> {
        // Nothing runs until subscription, and each subscriber starts a separate verification.
        return Single.create { emitter ->
            runVerification(emitter)
        }
    }

    private fun runVerification(emitter: SingleEmitter<String>) {
        val onSuccess = { response: HCaptchaTokenResponse -> emitter.onSuccess(response.tokenResult) }
        val onError = { e: Throwable -> emitter.onError(e) }
        val successListener = OnSuccessListener<HCaptchaTokenResponse> { callOnSuccess(onSuccess, it) }
        val failureListener = OnFailureListener { callOnError(onError, it) }

        try {
            hCaptcha.addOnSuccessListener(successListener)
            hCaptcha.addOnFailureListener(failureListener)
            hCaptcha.verifyWithHCaptcha()
        } finally {
            // This is set in finally so the listeners are removed even if a call above throws. If
            // a result already arrived synchronously, the emitter is already disposed and the
            // cancellable runs at once.
            emitter.setCancellable {
                hCaptcha.removeOnSuccessListener(successListener)
                hCaptcha.removeOnFailureListener(failureListener)
            }
        }
    }

    private fun callOnSuccess(callback: (HCaptchaTokenResponse) -> Unit, response: HCaptchaTokenResponse) =
        callback.invoke(response)

    private fun callOnError(callback: (Throwable) -> Unit, e: HCaptchaException) = callback.invoke(e)

    private fun callRemoveSuccess(callback: (HCaptchaTokenResponse) -> Unit, response: HCaptchaTokenResponse) =
        callback.invoke(response)

    private fun callRemoveError(callback: (Throwable) -> Unit, e: HCaptchaException) = callback.invoke(e)
}
