/*
 * Asks CaptchaModule for an HCaptcha built from the Context; Dagger's checkNotNullFromProvides
 * throws NullPointerException on a null result.
 */
package pl.wp.qualano.di.module.util;

import android.content.Context;

import com.hcaptcha.sdk.HCaptcha;

import dagger.internal.Preconditions;

public final class ProvideHCaptchaFactory {

    public static HCaptcha create(CaptchaModule captchaModule, Context context) {
        return Preconditions.checkNotNullFromProvides(captchaModule.provideHCaptcha(context));
    }
}
