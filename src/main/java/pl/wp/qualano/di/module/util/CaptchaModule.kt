/*
 * Chooses the VerifyCaptcha implementation by device type and builds the hCaptcha client. Each
 * implementation arrives as a Provider, so only the selected one is ever constructed.
 */
package pl.wp.qualano.di.module.util

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.hcaptcha.sdk.HCaptcha
import app.core.DeviceTypeChecker
import dagger.Module
import dagger.Provides
import javax.inject.Provider
import javax.inject.Singleton
import pl.wp.qualano.captcha.HCaptchaVerifyCaptcha
import pl.wp.qualano.captcha.ReCaptchaVerifyCaptcha
import pl.wp.qualano.captcha.StubVerifyCaptcha
import pl.wp.qualano.usecase.VerifyCaptcha

@Module
class CaptchaModule {
    @Provides
    @Singleton
    fun provideHCaptcha(activity: Context): HCaptcha {
        // The hCaptcha client can only be bound to a FragmentActivity.
        check(activity is FragmentActivity)
        return HCaptcha.getClient(activity)
    }

    @Provides
    @Singleton
    fun provideVerifyCaptcha(
        reCaptchaVerifyCaptcha: Provider<ReCaptchaVerifyCaptcha>,
        stubVerifyCaptcha: Provider<StubVerifyCaptcha>,
        hCaptchaVerifyCaptcha: Provider<HCaptchaVerifyCaptcha>,
        deviceTypeChecker: DeviceTypeChecker
    ): VerifyCaptcha = when {
        // Wearable is tested first, so a device reporting both wearable and mobile gets reCaptcha.
        // A device that is neither gets the stub.
        deviceTypeChecker.isWearable() -> reCaptchaVerifyCaptcha.get()
        deviceTypeChecker.isMobile() -> hCaptchaVerifyCaptcha.get()
        else -> stubVerifyCaptcha.get()
    }
}
