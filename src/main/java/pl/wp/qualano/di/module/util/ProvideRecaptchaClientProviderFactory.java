/*
 * Returns the module's reCAPTCHA client holder, built from the Application. The Function1 takes a
 * Continuation, so a Kotlin coroutine invokes it to obtain the RecaptchaClient.
 */
package pl.wp.qualano.di.module.util;

import android.app.Application;

import com.google.android.recaptcha.RecaptchaClient;

import dagger.internal.Preconditions;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class ProvideRecaptchaClientProviderFactory {

    public static Function1<Continuation<RecaptchaClient>, Object> create(ReCaptchaClientModule reCaptchaClientModule, Application application) {
        return Preconditions.checkNotNullFromProvides(reCaptchaClientModule.provideRecaptchaClientHolder(application));
    }
}
