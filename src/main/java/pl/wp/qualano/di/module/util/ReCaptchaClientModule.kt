package pl.wp.qualano.di.module.util

import android.app.Application
import com.google.android.recaptcha.Recaptcha
import com.google.android.recaptcha.RecaptchaClient
import dagger.Module
import dagger.Provides
import pl.qualano.R

@Module
class ReCaptchaClientModule {
    /**
     * The client is fetched only when the holder is called, with the app's reCAPTCHA site key.
     */
    @Provides
    fun provideRecaptchaClientHolder(application: Application): @JvmSuppressWildcards suspend () -> RecaptchaClient = {
        Recaptcha.fetchClient(application, application.getString(R.string.recaptcha_site_key))
    }
}
