package pl.wp.qualano.captcha

import com.google.android.recaptcha.RecaptchaAction
import com.google.android.recaptcha.RecaptchaClient
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import pl.wp.qualano.usecase.VerifyCaptcha

/**
 * reCAPTCHA: the client is fetched on the first verification, which runs the challenge for the
 * action and emits its token or its error.
 */
class ReCaptchaVerifyCaptcha(private val recaptchaClient: @JvmSuppressWildcards suspend () -> RecaptchaClient) : VerifyCaptcha {

    override fun verify(action: VerifyCaptcha.Action): Single<String> = rxSingle {
        recaptchaClient().execute(action.toRecaptchaAction()).getOrThrow()
    }

    private fun VerifyCaptcha.Action.toRecaptchaAction() = when (this) {
        VerifyCaptcha.Action.LOGIN -> RecaptchaAction.LOGIN
        VerifyCaptcha.Action.SIGNUP -> RecaptchaAction.SIGNUP
    }
}
