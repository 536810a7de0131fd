package pl.wp.qualano.di.module.util;

import android.content.Context;

import com.hcaptcha.sdk.HCaptcha;

import dagger.internal.Factory;
import injection.DaggerProviders;

/**
 * Builds the HCaptcha instance from the given context; a null result throws here.
 */
public final class ProvideHCaptchaFactory implements Factory<HCaptcha> {

    public static HCaptcha create(CaptchaModule captchaModule, Context context) {
        return DaggerProviders.checkNotNull(captchaModule.provideHCaptcha(context));
    }
}
