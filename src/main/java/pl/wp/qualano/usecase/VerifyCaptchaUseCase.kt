package pl.wp.qualano.usecase

import io.reactivex.Single

/**
 * A captcha without actions: every verification runs the same challenge.
 */
interface VerifyCaptchaUseCase : VerifyCaptcha {

    operator fun invoke(): Single<String>

    override fun verify(action: VerifyCaptcha.Action): Single<String> = invoke()
}
