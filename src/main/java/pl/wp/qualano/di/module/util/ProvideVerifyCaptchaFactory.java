/*
 * Lets CaptchaModule pick the VerifyCaptcha implementation. It receives the reCAPTCHA, stub and
 * hCaptcha variants as javax.inject Providers, along with a DeviceTypeChecker.
 */
package pl.wp.qualano.di.module.util;

import app.core.DeviceTypeChecker;
import dagger.internal.Preconditions;
import pl.wp.qualano.captcha.HCaptchaVerifyCaptcha;
import pl.wp.qualano.captcha.ReCaptchaVerifyCaptcha;
import pl.wp.qualano.captcha.StubVerifyCaptcha;
import pl.wp.qualano.usecase.VerifyCaptcha;
import javax.inject.Provider;

public final class ProvideVerifyCaptchaFactory {

    public static VerifyCaptcha create(CaptchaModule captchaModule, Provider<ReCaptchaVerifyCaptcha> reCaptchaVerifyCaptcha, Provider<StubVerifyCaptcha> stubVerifyCaptcha, Provider<HCaptchaVerifyCaptcha> hCaptchaVerifyCaptcha, DeviceTypeChecker deviceTypeChecker) {
        // Passing Providers rather than instances lets the module build only the variant it
        // chooses. checkNotNullFromProvides rejects a null choice.
        return Preconditions.checkNotNullFromProvides(captchaModule.provideVerifyCaptcha(reCaptchaVerifyCaptcha, stubVerifyCaptcha, hCaptchaVerifyCaptcha, deviceTypeChecker));
    }
}
