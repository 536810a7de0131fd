/*
 * Routes the sign-in selection screen to other screens and runs its Google, saved-credential and
 * Facebook sign-in flows against the currently attached activity. Navigation and sign-in methods
 * first look up the attached activity and, when there is none, do nothing or return a fallback.
 * Facebook login depends on call order: attach subscribes to activity results and forwards those
 * with the Facebook login request code into the shared callbackManager. performNativeFacebookLogin
 * registers its callback on that same manager, so results only reach it between attach and detach.
 */
package pl.wp.qualano.viper.selection.routing

import androidx.appcompat.app.AppCompatActivity
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.DeviceLoginManager
import ic.i_2
import ic.o_2
import ic.x_2
import ik.BaseRouting
import mc.b_2
import ni.MainStartParams
import pl.wp.qualano.usecase.SignInWithGoogle
import pl.wp.qualano.usecase.SignInWithSavedCredentials
import pl.wp.qualano.usecase.VerifyCaptchaUseCase
import pl.wp.qualano.util.ApiEndpoints
import pl.wp.qualano.util.ContextUtils
import pl.wp.qualano.util.DeviceTypeChecker
import pl.wp.qualano.util.FacebookLoginCallback
import pl.wp.qualano.util.FacebookLoginHelper
import pl.wp.qualano.util.LoginStatusChecker
import pl.wp.qualano.viper.main.MainStarter
import pl.wp.qualano.viper.pin_login_package.PinLoginStarter
import pl.wp.qualano.viper.register.RegisterStarter
import pl.wp.qualano.viper.selection.SelectionRouter
import pl.wp.qualano.viper.web.WebBrowserStarter
import dm.CustomTabsStarter
import jh.LoginAccount
import n8.ViperAttachment
import w5.h_2

abstract class SelectionRouting(
    private val trackWebBrowserStarter: WebBrowserStarter,
    private val mainStarter: MainStarter,
    private val pinLoginStarter: PinLoginStarter,
    private val registerStarter: RegisterStarter,
    private val verifyCaptcha: VerifyCaptchaUseCase,
    private val customTabsStarter: CustomTabsStarter,
    private val signInWithGoogle: SignInWithGoogle,
    private val signInWithSavedCredentials: SignInWithSavedCredentials,
    private val deviceTypeChecker: DeviceTypeChecker

) : BaseRouting<AppCompatActivity>(), SelectionRouter {

    /**
     * Holds the activity-result subscription made in attach; detach disposes it.
     */
    private var subscription: b_2? = null
    /**
     * Shared by the forwarding in attach and the callback registration in
     * performNativeFacebookLogin; both must use this one instance for results to arrive.
     */
    private val callbackManager: h_2 = h_2.a_2.a()
    private var loginStatusChecker = LoginStatusChecker()

    override fun attach(viewerAtachment: ViperAttachment) {
        super.attach(viewerAtachment)
        // Forwards Facebook login results to the callback manager
        subscription = activityResults()?.filter {
            // Results with any other request code are dropped here and never reach the callback
            // manager.
            it.requestCode() == CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()
        }?.subscribe {
            callbackManager.a(it.requestCode(), it.resultCode(), it.data())
        }
    }

    override fun detach(viewerDetaching: Boolean) {
        // Disposed before super.detach so no further activity results are forwarded once the
        // router is detaching.
        subscription?.dispose()
        super.detach(viewerDetaching)
    }

    override fun isDeviceTablet() = deviceTypeChecker.isTablet()

    /**
     * Reports false when no activity is attached, rather than querying the checker.
     */
    override fun isLoggedIn() = attachedActivity()?.let(loginStatusChecker::isLoggedIn) ?: false

    final override fun verifyCaptcha(): x_2<String> = verifyCaptcha.invoke()

    /**
     * With no attached activity the navigation methods start nothing and just return Unit.
     */
    final override fun openMain() = attachedActivity()?.run {
        mainStarter.start(this, MainStartParams.create())
    } ?: Unit

    final override fun openRegister(fromDeepLink: Boolean) = attachedActivity()?.run {
        registerStarter.start(this, fromDeepLink)
    } ?: Unit

    override fun openOneLogin(oneLoginUrl: String) = attachedActivity()?.let { activity ->
        customTabsStarter.start(activity, oneLoginUrl)
    } ?: Unit

    final override fun openPinLogin() = attachedActivity()?.let(pinLoginStarter::start) ?: Unit

    final override fun openTerms() = attachedActivity()?.run {
        trackWebBrowserStarter.openUrl(this, ApiEndpoints.termsUrl(), "regulamin")
    } ?: Unit

    final override fun openPrivacyPolicy() = attachedActivity()?.run {
        trackWebBrowserStarter.openUrl(this, "https://legal.example/pl/privacy-policy", "privacy")
    } ?: Unit

    override fun isTabletLayout(): Boolean {
        return attachedActivity()?.let(ContextUtils::isTablet) ?: false
    }

    override fun signInWithSavedCredentials(): i_2<LoginAccount> {
        val signInResult = attachedActivity()?.let { activity ->
            signInWithSavedCredentials.signIn(activity, loginAfterSignInWithSavedCredentials = true)
        }

        // Without an attached activity the use case is not called; the result comes from i_2.j
        // wrapping an IllegalStateException instead.
        return signInResult ?: i_2.j(IllegalStateException("Context is not attached"))
    }

    override fun signInWithGoogle(): i_2<LoginAccount> {
        val signInWithGoogleResult = attachedActivity()?.let { activity ->
            signInWithGoogle.signIn(activity = activity)
        }

        return signInWithGoogleResult ?: i_2.j(IllegalStateException("Context is not attached"))
    }

    override fun performNativeFacebookLogin(): o_2<LoginAccount> {
        // The callback is registered on the manager before login starts so the forwarded result
        // has a receiver.
        val loginFacebookCallback = FacebookLoginCallback().also { callback ->
            DeviceLoginManager.m.a().m(callbackManager, callback)
        }

        return attachedActivity()?.let { activity ->
            if (ContextUtils.isTablet(activity))
                // On tablets the helper's state is cleared before the login is launched.
                FacebookLoginHelper.clear()

            DeviceLoginManager.m.a().i(activity, listOf("email"))
        }.run {
            // Each callback emission is turned into a login account through
            // FacebookLoginHelper.getLoginBundle.
            loginFacebookCallback.observe()
                .flatMapSingle(FacebookLoginHelper::getLoginBundle)
        }
    }
}
