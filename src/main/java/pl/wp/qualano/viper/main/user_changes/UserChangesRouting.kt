package pl.wp.qualano.viper.main.user_changes

import android.app.Activity
import android.os.Build
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import app.core.DeviceTypeChecker
import app.core.errorCompletable
import app.core.isTvDevice
import io.reactivex.Completable
import kotlinx.coroutines.rx2.rxCompletable
import pl.wp.qualano.usecase.GoogleSignInUseCase2
import pl.wp.qualano.usecase.VerifyCaptcha

class UserChangesRouting(
    private val verifyCaptcha: VerifyCaptcha,
    private val credentialManager: CredentialManager,
    private val signInWithSavedCredentials: GoogleSignInUseCase2,
    private val deviceTypeChecker: DeviceTypeChecker,
) : be.BaseActivityHolder<Activity>(), UserChangesView {

    /**
     * True when activity is present; a null activity yields false.
     */
    override val isActivityAttached: Boolean
        get() = activity != null

    override fun isTabletDevice(): Boolean = deviceTypeChecker.isTablet()

    override fun clearCredentialState(): Completable {
        return if (activity != null) {
            // On API 34 and above this completes at once without calling the credential manager;
            // below 34 the clear request runs as a coroutine wrapped into the returned
            // Completable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) Completable.complete() else {
                rxCompletable {
                    credentialManager.clearCredentialState(ClearCredentialStateRequest())
                }
            }
        } else {
            // Fails instead of completing when activity is null, so callers learn the sign-out step
            // did not run.
            IllegalStateException("Context is not attached").errorCompletable()
        }
    }

    override fun getCaptchaToken() = verifyCaptcha.verify(VerifyCaptcha.Action.LOGIN)

    /**
     * A tablet or a TV: any screen type but a phone's.
     */
    override fun isLargeDevice(): Boolean = !deviceTypeChecker.isPhone()
}
