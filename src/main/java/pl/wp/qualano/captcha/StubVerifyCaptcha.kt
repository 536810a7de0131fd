package pl.wp.qualano.captcha

import io.reactivex.Single
import pl.wp.qualano.usecase.VerifyCaptchaUseCase

/**
 * The captcha of devices that show none (TV): every verification passes at once with an empty token.
 */
class StubVerifyCaptcha : VerifyCaptchaUseCase {

    override fun invoke(): Single<String> = Single.just("")
}
