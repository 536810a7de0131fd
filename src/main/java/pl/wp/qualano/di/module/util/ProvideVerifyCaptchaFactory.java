package pl.wp.qualano.di.module.util;

import app.core.DeviceTypeChecker;
import dagger.internal.Factory;
import injection.DaggerProviders;
import pl.wp.qualano.captcha.HCaptchaTokenProvider;
import pl.wp.qualano.captcha.HCaptchaVerifyCaptcha;
import pl.wp.qualano.captcha.ReCaptchaVerifyCaptcha;
import pl.wp.qualano.usecase.VerifyCaptcha;
import javax.inject.Provider;

/**
 * The captcha implementations arrive as Providers, so they are obtained only if
 * provideVerifyCaptcha asks for them. That lets the module pick one using the DeviceTypeChecker.
 */
public final class ProvideVerifyCaptchaFactory implements Factory<VerifyCaptcha> {

    /**
     * Reordering the Provider parameters would swap implementations without a compile error only
     * where the types match, so keep this order.
     */
    public static VerifyCaptcha create(CaptchaModule captchaModule, Provider<ReCaptchaVerifyCaptcha> reCaptchaVerifyCaptcha, Provider<HCaptchaVerifyCaptcha> hCaptchaVerifyCaptcha, Provider<HCaptchaTokenProvider> hCaptchaTokenProvider, DeviceTypeChecker deviceTypeChecker) {
        return DaggerProviders.checkNotNull(captchaModule.provideVerifyCaptcha(reCaptchaVerifyCaptcha, hCaptchaVerifyCaptcha, hCaptchaTokenProvider, deviceTypeChecker));
    }
}
