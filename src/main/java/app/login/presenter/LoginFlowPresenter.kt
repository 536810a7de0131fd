/*
 * Implements the LoginRouting navigation and login operations on the activity held by
 * BaseActivityHolder. Each navigation method reads activity and does nothing when none is
 * attached. loginWithBundle instead turns a missing activity into a failing Completable, so the
 * caller's chain still gets an error. Captcha tokens come from verifyCaptcha with the SIGNUP
 * action and do not depend on the activity.
 */
package app.login.presenter

import androidx.appcompat.app.AppCompatActivity
import bundle.LoginBundle
import io.reactivex.Completable
import io.reactivex.Single
import login.selection.LoginSelectionScreen
import app.mainscreen.MainScreenParams
import pl.wp.qualano.viper.pin_login_package.PinLoginStarter
import pl.wp.qualano.usecase.LoginCredentialSaver
import pl.wp.qualano.usecase.VerifyCaptcha
import pl.wp.qualano.viper.main.MainActivityStarter
import app.tvlogin.TvLoginNavigator
import app.core.isTvDevice
import be.BaseActivityHolder

class LoginFlowPresenter(
    private val verifyCaptcha: VerifyCaptcha,
    private val mainStarter: MainActivityStarter,
    private val pinLoginStarter: PinLoginStarter,
    private val tvLoginStarter: TvLoginNavigator,
    private val loginSelectionStarter: LoginSelectionScreen,
    private val savePasswordCredential: LoginCredentialSaver
) : BaseActivityHolder<AppCompatActivity>(), LoginRouting {
    /**
     * The result is whether the attached activity reports a TV device through isTvDevice; with no
     * attached activity it is false.
     */
    override fun isLoggedIn(): Boolean {
        val context = activity ?: return false

        return context.isTvDevice()
    }

    override fun openMain() {
        val context = activity ?: return

        mainStarter.startFinishingOthers(context, MainScreenParams.createDefault())
    }

    override fun finishAndOpenLoginSelection() {
        // The activity is finished first and the login selection screen is then started from that
        // same reference.
        activity?.also { activity ->
            activity.finish()
            loginSelectionStarter.start(activity)
        }
    }

    override fun openPinLogin() {
        activity?.also { activity ->
            pinLoginStarter.start(activity)
        }
    }

    override fun getCaptchaToken(): Single<String> = verifyCaptcha.verify(VerifyCaptcha.Action.SIGNUP)

    /**
     * With no attached activity this returns Completable.error with an IllegalStateException
     * instead of saving; otherwise the saver's Completable is returned as it is.
     */
    override fun loginWithBundle(loginBundle: LoginBundle): Completable = activity?.let { context ->
        savePasswordCredential.saveLoginCredential(
            context,
            loginBundle
        )
    } ?: Completable.error(IllegalStateException("Context is not attached"))


    override fun openTvLogin() {
        activity?.also { activity ->
            tvLoginStarter.showLoginFragment(activity)
        }
    }
}
