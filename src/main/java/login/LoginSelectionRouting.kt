package login

import app.accessibility.terms.AcceptTermsHelper
import app.browser.CustomTabLauncher
import app.core.DeviceTypeChecker
import app.login.presenter.RegisterActivityStarter
import app.web.UtmUrlLauncher
import loginparams.WpPilotLoginParamsProvider
import pl.wp.qualano.usecase.GoogleSignInUseCase
import pl.wp.qualano.usecase.SignInWithSavedCredentials
import pl.wp.qualano.usecase.VerifyCaptcha
import pl.wp.qualano.viper.main.MainActivityStarter
import pl.wp.qualano.viper.pin_login_package.PinLoginStarter

/**
 * Routing of the login selection: its sign-in button opens the e-mail and password login, back
 * closes the screen. The register selection's ([register]) swaps its two buttons: register opens the
 * registration form, "I already have an account" the e-mail and password login.
 */
class LoginSelectionRouting(
    private val loginStarter: WpPilotLoginParamsProvider,
    trackWebBrowserStarter: UtmUrlLauncher,
    mainStarter: MainActivityStarter,
    pinLoginStarter: PinLoginStarter,
    registerStarter: RegisterActivityStarter,
    verifyCaptcha: VerifyCaptcha,
    customTabsStarter: CustomTabLauncher,
    signInWithGoogle: GoogleSignInUseCase,
    signInWithSavedCredentials: SignInWithSavedCredentials,
    deviceTypeChecker: DeviceTypeChecker,
    proceedIfTalkbackUserAcceptsTermsUseCase: AcceptTermsHelper,
    private val register: Boolean = false,
) : AbstractLoginPresenter(trackWebBrowserStarter, mainStarter, pinLoginStarter, registerStarter, verifyCaptcha,
    customTabsStarter, signInWithGoogle, signInWithSavedCredentials, deviceTypeChecker, proceedIfTalkbackUserAcceptsTermsUseCase) {

    override fun navigateToPinLogin(shouldStartPinLoginActivity: Boolean) {
        if (register) super.setPinLoginRequired(shouldStartPinLoginActivity) else startLogin(shouldStartPinLoginActivity)
    }

    override fun setPinLoginRequired(shouldStartPinLoginActivity: Boolean) {
        if (register) startLogin(shouldStartPinLoginActivity) else super.setPinLoginRequired(shouldStartPinLoginActivity)
    }

    private fun startLogin(shouldStartPinLoginActivity: Boolean) {
        activity?.let { loginStarter.startLogin(it, shouldStartPinLoginActivity) }
    }

    override fun finishLogin() {
        activity?.finish()
    }
}
