/*
 * Opens the destinations reachable from the settings screen by passing the current activity to the
 * matching starter. Every open method does nothing when activity is null, so calls made with no
 * activity attached are dropped. Web pages go through trackWebBrowserStarter.get(), called anew on
 * each open. startWithTracking takes "modal" plus a label, while start takes only a label.
 * getVersion returns a fixed string held in a field.
 */
package pl.wp.qualano.viper.settings

import androidx.appcompat.app.AppCompatActivity
import browser.TrackWebBrowserStarter
import browser.WebBrowserStarter
import gdprconsents.GdprConsentsCreator
import libraries.OpenSourceLibrariesStarter
import loginselection.LoginSelectionStarter
import packages.PackageListStarter
import pinlogin.PinLoginStarter
import routing.BaseRouting
import settings.SettingsContractRouting
import t8.a_2
import ui.AgreementsEditionStarter
import util.FacebookAppStarter
import util.accountSettingsUrl
import util.contactUrl
import util.myDevicesUrl
import util.myPackagesUrl
import util.safe
import util.transactionHelpUrl
import util.transactionHistoryUrl
import welcome.WelcomeStarter

/**
 * Routing do ekranu ustawień
 */
class SettingsRouting(
        private val loginSelectionStarter: LoginSelectionStarter,
        private val webBrowserStarter: WebBrowserStarter,
        private val trackWebBrowserStarter: a_2<TrackWebBrowserStarter>,
        private val facebookAppStarter: FacebookAppStarter,
        private val agreementsEditionStarter: AgreementsEditionStarter,
        private val pinLoginStarter: PinLoginStarter,
        private val welcomeStarter: WelcomeStarter,
        private val gdprConsentsCreator: GdprConsentsCreator,
        private val packageListStarter: PackageListStarter,
        private val openSourceLibrariesStarter: OpenSourceLibrariesStarter
) : BaseRouting<AppCompatActivity>(), SettingsContractRouting {

    /**
     * This is a hard-coded string, returned as-is by getVersion.
     */
    private val versionName = "3.73.1-gms-mobile (1721332013)"

    /**
     * Login and sign-up share loginSelectionStarter and differ only in which of its methods they
     * call.
     */
    override fun openLogin() {
        activity?.let {
            loginSelectionStarter.startLogin(it)
        }
    }

    override fun openSignUp() {
        activity?.let {
            loginSelectionStarter.startSignUp(it)
        }
    }

    /**
     * A new object from gdprConsentsCreator.create() is made on each call and shown with the given
     * agreementPurpose.
     */
    override fun openGdprConsents(agreementPurpose: String) {
        activity?.let {
            gdprConsentsCreator.create().show(it, agreementPurpose)
        }
    }

    override fun openWelcome() {
        activity?.let {
            welcomeStarter.start(it)
        }
    }

    /**
     * Transaction history, packages, devices and account settings all use startWithTracking with
     * "modal". Only the URL helper and the label differ between them.
     */
    override fun openTransactionHistory() {
        activity?.let {
            trackWebBrowserStarter.get().startWithTracking(
                    it,
                    transactionHistoryUrl(),
                    "modal",
                    "historia_transakcji")
        }
    }

    override fun openLibrariesList() {
        activity?.let {
            openSourceLibrariesStarter.start(it)
        }
    }

    override fun openMyPackages() {
        activity?.let {
            trackWebBrowserStarter.get().startWithTracking(
                    it,
                    myPackagesUrl(),
                    "modal",
                    "moje_pakiety")
        }
    }

    override fun openMyDevices() {
        activity?.let {
            trackWebBrowserStarter.get().startWithTracking(
                    it,
                    myDevicesUrl(),
                    "modal",
                    "moje_urzadzenia")
        }
    }

    override fun openPinLogin() {
        activity?.let {
            pinLoginStarter.start(it)
        }
    }

    /**
     * Contact, privacy policy and transaction help use start with a single label and no "modal"
     * argument.
     */
    override fun openContact() {
        activity?.let {
            trackWebBrowserStarter.get().start(
                    it,
                    contactUrl(),
                    "kontakt")
        }
    }

    /**
     * facebookAppStarter gets a lambda that opens the fixed page through webBrowserStarter. That
     * lambda reuses the same activity.
     */
    override fun openFacebookPage() {
        activity?.let {
            facebookAppStarter.start(it) {
                webBrowserStarter.start(it, "https://www.facebook.com/exampletv")
            }
        }
    }

    /**
     * Unlike the other open methods, this one passes the let result to safe(); that result is null
     * when there is no activity.
     */
    override fun openPrivacyPolicy() {
        activity?.let {
            trackWebBrowserStarter.get().start(
                    it,
                    "https://company.example/privacy",
                    "privacy")
        }.safe()
    }

    override fun openTransactionHelp() {
        activity?.let {
            trackWebBrowserStarter.get().start(
                    it,
                    transactionHelpUrl(),
                    "pomoc_transakcje")
        }
    }

    override fun openAccountSettings() {
        activity?.let {
            trackWebBrowserStarter.get().startWithTracking(
                    it,
                    accountSettingsUrl(),
                    "modal",
                    "ustawienia_konta")
        }
    }

    /**
     * Agreement editing gets its own starter rather than the consents creator used by
     * openGdprConsents.
     */
    override fun openAgreements() {
        activity?.let {
            agreementsEditionStarter.start(it)
        }
    }

    override fun getVersion() = versionName
}
