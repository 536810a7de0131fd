/*
 * Hosts sign-in flows on the attached AppCompatActivity and launches the next screens or web
 * pages. Saved credentials, Google and Facebook each yield LoginBundle streams, and captcha
 * verification yields a login URL. Most methods read the nullable activity: the Rx-returning ones
 * fail with IllegalStateException when it is absent, and the void ones do nothing. Facebook
 * sign-in relies on onAttach routing activity results into the shared CallbackManager, which feeds
 * the callback registered in getLoginBundleObservable. onDetach ends that routing.
 */
package login

import androidx.appcompat.app.AppCompatActivity
import app.browser.CustomTabLauncher
import bundle.LoginBundle
import com.facebook.CallbackManager
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.DeviceLoginManager
import app.core.CustomTabsSupportChecker
import app.core.DeviceTypeChecker
import app.core.Endpoints
import app.core.FacebookLoginCallback
import app.core.FacebookLoginHelper
import app.core.isTvDevice
import io.reactivex.disposables.Disposable
import app.viper.host.ViewHostBase
import app.login.LoginView
import app.mainscreen.MainScreenParams
import pl.wp.qualano.viper.pin_login_package.PinLoginStarter
import pl.wp.qualano.usecase.GoogleSignInUseCase
import pl.wp.qualano.usecase.SignInWithSavedCredentials
import pl.wp.qualano.usecase.VerifyCaptcha
import pl.wp.qualano.viper.main.MainActivityStarter
import app.login.presenter.RegisterActivityStarter
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import app.accessibility.terms.AcceptTermsHelper
import app.web.UtmUrlLauncher

abstract class AbstractLoginPresenter(
  private val trackWebBrowserStarter: UtmUrlLauncher,
  private val mainStarter: MainActivityStarter,
  private val pinLoginStarter: PinLoginStarter,
  private val registerStarter: RegisterActivityStarter,
  private val verifyCaptcha: VerifyCaptcha,
  private val customTabsStarter: CustomTabLauncher,
  private val signInWithGoogle: GoogleSignInUseCase,
  private val signInWithSavedCredentials: SignInWithSavedCredentials,
  private val deviceTypeChecker: DeviceTypeChecker,
  private val proceedIfTalkbackUserAcceptsTermsUseCase: AcceptTermsHelper,
) : ViewHostBase<AppCompatActivity>(), LoginView {

    /**
     * Set in onAttach and disposed in onDetach, so activity results reach the callback manager
     * only while attached.
     */
    private var subscription: Disposable? = null
    /**
     * One per presenter, shared by getLoginBundleObservable, which registers on it, and by
     * onAttach, which feeds it activity results.
     */
    private val loginResultHandler = CallbackManager.Factory.create()
    private var facebookLoginSupport: CustomTabsSupportChecker = CustomTabsSupportChecker()

    /**
     * With no activity this errors instead of completing empty, so subscribers see the missing
     * context.
     */
    override fun observeLoginResults(): Maybe<LoginBundle> = activity?.let {
        signInWithSavedCredentials(it, false)
    } ?: Maybe.error(IllegalStateException("Context is not attached"))

    override fun observeOneLoginUrl(): Single<String> = verifyCaptcha.verify(VerifyCaptcha.Action.LOGIN)

    override fun openOneLoginUrl(oneLoginUrl: String) {
        activity?.let {
            customTabsStarter.openUrl(it, oneLoginUrl)
        }
    }

    override fun observeLoginBundles(): Maybe<LoginBundle> = activity?.let {
        signInWithGoogle.signInWithGoogle(it)
    } ?: Maybe.error(IllegalStateException("Context is not attached"))

    override fun getLoginBundleObservable(): Observable<LoginBundle> {
        val facebookCallback = FacebookLoginCallback()
        // Registered before login starts so results forwarded through onAttach's routing reach
        // this callback.
        DeviceLoginManager.instance.registerCallback(loginResultHandler, facebookCallback)

        activity?.let {
            // On TV devices the device-login helper runs before the read-permission request.
            if (it.isTvDevice()) {
                FacebookLoginHelper.startDeviceLogin()
            }

            // Without an activity no login starts, but the callback's stream is still returned.
            DeviceLoginManager.instance.logInWithReadPermissions(it, listOf("email"))
        }

        // Each result becomes credentials through a Single, so one failed conversion errors the
        // whole stream.
        return facebookCallback.loginResults.flatMapSingle { loginResult ->
            FacebookLoginHelper.toCredentials(loginResult)
        }
    }

    /**
     * False without an activity, otherwise whatever the custom-tabs checker reports.
     */
    override fun isOneLoginAvailable(): Boolean {
        return activity?.let {
            facebookLoginSupport.isSupported(it)
        } ?: false
    }

    override fun observeBackPress(): Maybe<Unit> = activity?.let {
        proceedIfTalkbackUserAcceptsTermsUseCase.showAcceptTermsDialog(
            it,
            it.supportFragmentManager
        )
    } ?: Maybe.error(IllegalStateException("Context is not attached"))

    /**
     * True only with an attached activity that is a TV device.
     */
    override fun isLoginInProgress(): Boolean = activity?.isTvDevice() ?: false

    override val isPinLoginEnabled: Boolean
        get() = deviceTypeChecker.isMobile()

    final override fun closeLoginScreen() {
        // Opens the terms URL from Endpoints in the tracking launcher with a fixed label. It is
        // final, so subclasses keep this behaviour.
        activity?.let { trackWebBrowserStarter.openUrl(it, Endpoints.termsUrl, "regulamin") }
    }

    final override fun clearLoginState() {
        // Opens a fixed privacy-policy page with its own label, and does nothing without an
        // activity.
        activity?.let { trackWebBrowserStarter.openUrl(it, "https://company.example/pl/privacy-policy", "privacy") }
    }

    override fun onAttach() {
        super.onAttach()
        // Forward Facebook login activity results to the callback manager
        subscription = getActions()
            ?.filter { it.requestCode == CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode() }
            ?.subscribe {
                loginResultHandler.onActivityResult(it.requestCode, it.resultCode, it.data)
            }
    }

    override fun onDetach(retainInstance: Boolean) {
        // Disposed before super so no result is forwarded during detach.
        subscription?.dispose()
        super.onDetach(retainInstance)
    }

    final override fun hideLoading() {
        // Starts the main screen with default params and finishes the other activities.
        activity?.let { mainStarter.startFinishingOthers(it, MainScreenParams.createDefault()) }
    }

    final override fun showLoading() {
        activity?.let { pinLoginStarter.start(it) }
    }

    override fun setPinLoginRequired(shouldStartPinLoginActivity: Boolean) {
        activity?.let {
            // The flag is passed through unchanged to the register screen.
            registerStarter.startRegisterActivity(it, shouldStartPinLoginActivity)
        }
    }

}
