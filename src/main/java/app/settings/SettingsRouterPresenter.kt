/*
 * Implements SettingsRouter by turning settings-screen requests into activity-bound actions:
 * launching screens, opening web pages, querying notification state and filtering permission
 * results. Most actions first read the host's activity and do nothing when it is null, so calls
 * made while no activity is attached are dropped silently. Tracked pages go through the lazily
 * obtained UtmUrlLauncher with extra label arguments, while plain pages use ExternalUrlLauncher.
 * Notification checks are wrapped in Single.fromCallable, so they run at subscription time rather
 * than when the method is called.
 */
package app.settings

import app.agreements.AgreementsEditionStarter
import android.Manifest
import android.app.NotificationManager
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ViewModelProvider
import bundle.PermissionResultsBundle
import app.core.FacebookPageOpener
import app.core.ignoreValue
import app.core.Endpoints.contactUrl
import app.core.Endpoints.myDevicesSettingsUrl
import app.core.Endpoints.myPackagesSettingsUrl
import app.core.Endpoints.settingsUrl
import app.core.Endpoints.transactionHistoryHelpUrl
import app.core.Endpoints.transactionHistorySettingsUrl
import consent2.ConsentDisplayFactory
import consent2.ConsentManager
import app.viper.host.ViewHostBase
import app.openlicenses.LibrariesFragmentLauncher as OpenSourceLibrariesStarter
import login.selection.LoginSelectionScreen
import navigation.ScreenStarter
import pl.wp.qualano.viper.pin_login_package.PinLoginStarter
import pl.wp.qualano.chat.ui.LiveChatViewModel
import pl.wp.qualano.superapp.SuperAppConfig
import pl.wp.qualano.viper.settings.RequestHost
import app.web.ExternalUrlLauncher
import app.web.UtmUrlLauncher
import app.welcome.SuperAppLauncher
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Every collaborator is injected; the UtmUrlLauncher comes through dagger.Lazy, so it is only
 * obtained when a tracked page is first opened.
 */
class SettingsRouterPresenter(
    val loginSelectionStarter: LoginSelectionScreen,
    val webBrowserStarter: ExternalUrlLauncher,
    val trackWebBrowserStarter: dagger.Lazy<UtmUrlLauncher>,
    val facebookAppStarter: FacebookPageOpener,
    val agreementsEditionStarter: AgreementsEditionStarter,
    val pinLoginStarter: PinLoginStarter,
    val gdprConsentsCreator: ConsentDisplayFactory,
    val packageListStarter: ScreenStarter,
    val openSourceLibrariesStarter: OpenSourceLibrariesStarter,
    val welcomeStarter: SuperAppLauncher,
    val superAppConfig: SuperAppConfig,
): ViewHostBase<AppCompatActivity>(), SettingsRouter {

    /**
     * A fixed string returned unchanged by getVersionNameAndCode; it is not read from the package
     * at runtime.
     */
    private val versionNameAndCode = "4.3.0-hms-mobile (1723089852)"

    override fun openLoginSelection() {
        activity?.run { loginSelectionStarter.start(this) }
    }

    /**
     * Starts the same login selection screen as openLoginSelection.
     */
    override fun openLoginRegistration() {
        activity?.run { loginSelectionStarter.start(this) }
    }

    override fun openPinLogin() {
        activity?.run { pinLoginStarter.start(this) }
    }

    /**
     * getEvents() may be null, and the fallback Observable.empty() completes at once without
     * emitting, so subscribers see no results rather than an error. Only bundles whose request
     * code matches RequestHost.PUSHES pass.
     */
    override fun observePushesResults(): Observable<PermissionResultsBundle> =
        getEvents()?.filter { it.isPushesGranted() } ?: Observable.empty()

    override fun observeBackgroundPlayingResults(): Observable<PermissionResultsBundle> =
        getEvents()?.filter { it.isBackgroundPlayingGranted() } ?: Observable.empty()

    override fun observePushChannelEnabled(): Single<Boolean?> =
        observeChannelEnabled(PUSH_CHANNEL)

    override fun observeBackgroundPlayingChannelEnabled(): Single<Boolean?> =
        observeChannelEnabled(BACKGROUND_PLAYING_CHANNEL)

    /**
     * The activity is read inside the callable, so the answer reflects the moment of subscription,
     * not of this call.
     */
    override fun observeNotificationsAllowed(): Single<Boolean?> =
        Single.fromCallable { activity?.run { NotificationManagerCompat.from(this).areNotificationsEnabled() } }

    override fun requestNotificationPermission(requestCode: Int) {
        activity?.requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), requestCode)
    }

    /**
     * Tracked opening: the URL plus two label strings go to UtmUrlLauncher, while
     * openTransactionHelp and openContact pass one label instead of two.
     */
    override fun openAccountSettings() {
        activity?.let { context ->
            trackWebBrowserStarter.get().openUrl(
                context,
                settingsUrl,
                "modal",
                "ustawienia_konta"
            )
        }
    }

    override fun openMyPackages() {
        activity?.let { context ->
            trackWebBrowserStarter.get().openUrl(
                context,
                myPackagesSettingsUrl,
                "modal",
                "moje_pakiety"
            )
        }
    }

    override fun openTransactionHelp() {
        activity?.let { context ->
            trackWebBrowserStarter.get().openUrl(
                context,
                transactionHistoryHelpUrl,
                "pomoc_transakcje"
            )
        }
    }

    override fun openAgreementsEdition() {
        activity?.run { agreementsEditionStarter.startAgreementsEdition(this) }
    }

    override fun openFacebookLogin() {
        activity?.let { context ->
            facebookAppStarter.openFacebookPageOrElse(context) {
                // Fallback lambda handed to openFacebookPageOrElse; when invoked, it sends a web
                // URL to ExternalUrlLauncher.
                webBrowserStarter.openUrlIfNotHandled(context, "https://www.facebook.com/exampletv")
            }
        }
    }

    override fun openOpenSourceLibraries() {
        activity?.let { openSourceLibrariesStarter.showLibrariesFragment(it) }
    }

    override fun openTerms() {
        activity?.let { context -> webBrowserStarter.openUrlIfNotHandled(context, "https://tv.example/pomoc/regulamin") }
    }

    /**
     * With the super-app flag on, the top fragment back-stack entry is popped instead of launching
     * the welcome flow.
     */
    override fun openOnboarding() {
        activity?.let { context ->
            if (superAppConfig.enabled) {
                context.popBackStack()
            } else {
                welcomeStarter.launch(context)
            }
        }
    }

    override fun openLiveChat() {
        // ViewModelProvider scoped to the activity returns that activity's existing
        // LiveChatViewModel or creates one, and onLogout is called on it; no screen is opened
        // here.
        activity?.let { ViewModelProvider(it).get(LiveChatViewModel::class).apply { onLogout() } }
    }

    override fun openPrivacyPolicy() {
        // The openUrl result, or null when no view is attached, is discarded.
        (
            activity?.let {
                trackWebBrowserStarter.get().openUrl(
                    it,
                    "https://audio.example/pl/privacy-policy",
                    "privacy"
                )
            }
        ).ignoreValue()
    }

    override fun openTransactionHistory() {
        activity?.let {
            trackWebBrowserStarter.get().openUrl(
                it,
                transactionHistorySettingsUrl,
                "modal",
                "historia_transakcji"
            )
        }
    }

    /**
     * Opens the consent page's settings view; a null consentString opens it with none prefilled.
     */
    override fun startAdsAgreementsEditionScreen(consentString: String?) {
        activity?.let {
            // A new consent display is created on each call, and the settings page URL is read
            // from the ConsentManager singleton each time.
            gdprConsentsCreator.create().show(
                activity = it,
                consentString = consentString.orEmpty(),
                consentUrl = ConsentManager.getInstance().consentPageUrlSettings
            )
        }
    }

    override fun openMyDevices() {
        activity?.let { context ->
            trackWebBrowserStarter.get().openUrl(
                context,
                myDevicesSettingsUrl,
                "modal",
                "moje_urzadzenia"
            )
        }
    }

    /**
     * Resolves whether a notification channel may show notifications. The int id is turned into a
     * string, so 999 looks up channel "999". Below Android O, and when no such channel exists, the
     * result is true; a channel with IMPORTANCE_NONE gives false, and any other importance gives
     * true. Like observeNotificationsAllowed, it runs at subscription.
     */
    fun observeChannelEnabled(notificationChannelId: Int): Single<Boolean?> = Single.fromCallable {
        activity?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManagerCompat.from(this)
                    .getNotificationChannel(notificationChannelId.toString())
                    ?.let { it.importance != NotificationManager.IMPORTANCE_NONE }
                    ?: true
            } else true
        }
    }

    override fun getVersionNameAndCode() = versionNameAndCode

    override fun openContact() {
        activity?.let { context ->
            trackWebBrowserStarter.get().openUrl(
                context,
                contactUrl,
                "kontakt"
            )
        }
    }

    override fun openTermsApp() {
        activity?.let { view -> webBrowserStarter.openUrlIfNotHandled(view, "https://tv.example/pomoc/regulamin/regulamin-aplikacji-mobilnej") }
    }

    /**
     * Both helpers only compare the bundle's request code with a RequestHost entry, such as
     * PUSHES.requestCode.
     */
    private fun PermissionResultsBundle.isPushesGranted() = matchesRequestCode(RequestHost.PUSHES.requestCode)

    private fun PermissionResultsBundle.isBackgroundPlayingGranted() =
        matchesRequestCode(RequestHost.BACKGROUND_PLAYING.requestCode)

    /**
     * Pops the top entry of the activity's support fragment back stack; openOnboarding uses it.
     */
    fun AppCompatActivity.popBackStack() {
        supportFragmentManager.popBackStack()
    }

    private companion object {

        /**
         * Channel ids for observeChannelEnabled, converted to strings at lookup.
         */
        private const val PUSH_CHANNEL = 999

        private const val BACKGROUND_PLAYING_CHANNEL = 699
    }
}
