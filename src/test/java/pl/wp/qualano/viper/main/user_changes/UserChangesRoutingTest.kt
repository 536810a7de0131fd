/*
 * Builds the real UserChangesRouting on Robolectric's application context, with a stub captcha,
 * and checks that the default test device does not count as large.
 */
package pl.wp.qualano.viper.main.user_changes

import android.app.Application
import androidx.credentials.CredentialManager
import app.core.DeviceTypeChecker
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pl.wp.qualano.captcha.StubVerifyCaptcha
import pl.wp.qualano.usecase.CreateGoogleIdToken
import pl.wp.qualano.usecase.GetCredential
import pl.wp.qualano.usecase.GoogleSignInUseCase2

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserChangesRoutingTest {

    @Test
    fun `a phone is not a large device`() {
        val context = RuntimeEnvironment.getApplication()
        // The same CredentialManager goes to the routing and, through GetCredential, to the Google
        // sign-in use case.
        val credentials = CredentialManager.create(context)
        val routing = UserChangesRouting(StubVerifyCaptcha(), credentials,
            GoogleSignInUseCase2(CreateGoogleIdToken(), GetCredential(credentials)), DeviceTypeChecker(context))

        assertFalse(routing.isLargeDevice())
    }
}
