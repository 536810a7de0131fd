package login

import androidx.appcompat.app.AppCompatActivity
import app.browser.CustomTabLauncher
import bundle.LoginBundle
import callback.CallbackManagerProvider
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.DeviceLoginManager
import context.ContextHolder
import app.core.CustomTabsSupportChecker
import core.DeviceTypeChecker
import app.core.Endpoints
import app.core.FacebookLoginCallback
import app.core.FacebookLoginHelper
import core.isTvDevice
import disposable.Disposable
import app.viper.host.ViewHostBase
import app.login.LoginView
import app.mainscreen.MainScreenParams
import pinlogin.PinLoginStarter
import pl.wp.qualano.usecase.GoogleSignInUseCase
import pl.wp.qualano.usecase.SavedCredentialsSignInUseCase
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
  private val signInWithSavedCredentials: SavedCredentialsSignInUseCase,
  private val deviceTypeChecker: DeviceTypeChecker,
  private val proceedIfTalkbackUserAcceptsTermsUseCase: AcceptTermsHelper,
) : ViewHostBase<AppCompatActivity>(), LoginView {

    private var subscription: Disposable? = null
    private val loginResultHandler = CallbackManagerProvider.Factory.create()
    private var facebookLoginSupport: CustomTabsSupportChecker = CustomTabsSupportChecker()

    /**
     * With no attached context this errors with IllegalStateException instead of completing empty.
     */
    override fun observeLoginResults(): Maybe<LoginBundle> = unpackedContext()?.let {
        signInWithSavedCredentials.signIn(it, false)
    } ?: Maybe.error(IllegalStateException("Context is not attached"))

    override fun observeOneLoginUrl(): Single<String> = verifyCaptcha(VerifyCaptcha.Action.LOGIN)

    override fun openOneLoginUrl(oneLoginUrl: String) {
        unpackedContext()?.let {
            customTabsStarter.openUrl(it, oneLoginUrl)
        }
    }

    override fun observeLoginBundles(): Maybe<LoginBundle> = unpackedContext()?.let {
        signInWithGoogle.signInWithGoogle(it)
    } ?: Maybe.error(IllegalStateException("Context is not attached"))

    override fun getLoginBundleObservable(): Observable<LoginBundle> {
        val facebookCallback = FacebookLoginCallback()
        // The callback is registered before login starts so that no result is missed.
        DeviceLoginManager.getInstance().registerCallback(loginResultHandler, facebookCallback)

        unpackedContext()?.let {
            // On a TV device the device login flow is started before the read permission request.
            if (it.isTvDevice()) {
                FacebookLoginHelper.startDeviceLogin()
            }

            // Only the "email" read permission is requested.
            DeviceLoginManager.getInstance().logInWithReadPermissions(it, listOf("email"))
        }

        // Each Facebook result is converted to credentials; a failed conversion ends the stream
        // with that error.
        return facebookCallback.loginResults.flatMapSingle { loginResult ->
            FacebookLoginHelper.toCredentials(loginResult)
        }
    }

    /**
     * False when no context is attached.
     */
    override fun isOneLoginAvailable(): Boolean {
        return unpackedContext()?.let {
            facebookLoginSupport.isSupported(it)
        } ?: false
    }

    override fun observeBackPress(): Maybe<Unit> = unpackedContext()?.let {
        proceedIfTalkbackUserAcceptsTermsUseCase.showAcceptTermsDialog(
            it,
            it.supportFragmentManager
        )
    } ?: Maybe.error(IllegalStateException("Context is not attached"))

    /**
     * True only on a TV device with an attached context.
     */
    override fun isLoginInProgress(): Boolean = unpackedContext()?.isTvDevice() ?: false

    override fun isPinLoginEnabled(): Boolean = deviceTypeChecker.isMobile()

    final override fun closeLoginScreen() {
        // Does nothing while no context is attached; the same holds for each launcher method
        // below.
        unpackedContext()?.let { trackWebBrowserStarter.openUrl(it, Endpoints.termsUrl, "regulamin") }
    }

    final override fun clearLoginState() {
        unpackedContext()?.let { trackWebBrowserStarter.openUrl(it, "https://company.example/pl/privacy-policy", "privacy") }
    }

    /**
     * The parent attach runs first so that actions is available to subscribe to.
     */
    override fun attach(contextHolder: ContextHolder) {
        super.attach(contextHolder)
        // Forward Facebook login activity results to the callback manager
        subscription = actions
            ?.filter { it.requestCode == CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode() }
            ?.subscribe {
                // Only results whose request code matches the Facebook login offset reach the
                // callback manager; all others are dropped by the filter.
                loginResultHandler.onActivityResult(it.requestCode, it.resultCode, it.data)
            }
    }

    override fun setRetainInstance(retainInstance: Boolean) {
        // The activity result subscription is released here; attach creates a new one.
        subscription?.dispose()
        super.setRetainInstance(retainInstance)
    }

    final override fun hideLoading() {
        unpackedContext()?.let { mainStarter.startFinishingOthers(it, MainScreenParams.create()) }
    }

    final override fun showLoading() {
        unpackedContext()?.let { pinLoginStarter.start(it) }
    }

    final override fun setPinLoginRequired(shouldStartPinLoginActivity: Boolean) {
        unpackedContext()?.let {
            registerStarter.startRegisterActivity(it, shouldStartPinLoginActivity)
        }
    }

}
