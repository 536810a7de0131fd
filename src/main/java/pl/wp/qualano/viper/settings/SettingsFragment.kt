package pl.wp.qualano.viper.settings

import logger.event.ScreenStatistic
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.compose.ui.graphics.Color
import androidx.core.widget.NestedScrollView
import com.jakewharton.rxbinding3.core.scrollChangeEvents
import app.core.ToastManager
import core.checkedStateChanges
import core.clicks
import core.findViewInFragment
import core.hide
import core.schedule
import core.setFont
import core.setVisible
import core.show
import core.showErrorMessage
import app.events3.SelectionChangeEvent
import events.toScrollDirection
import app.insets.PaddingInsets
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import app.model.Settings2
import app.model.User2
import app.view2.Presenter
import pl.qualano.R
import pl.wp.qualano.data.event.ScrollEventDirection
import pl.wp.qualano.util.view.settings_button.SettingsButton
import pl.wp.qualano.viper._base.BaseQualanoFragment
import pl.wp.qualano.viper._base.ScreenLoggable
import pl.wp.qualano.widget.dialog.ButtonItem
import pl.wp.qualano.widget.dialog.GenericComposeDialog
import pl.wp.qualano.widget.dialog.GenericDialog
import pl.wp.qualano.widget.dialog.WebBrowserRedirectDialogFactory
import queue.enqueue
import app.settings.MainSettingsView
import theme.tone9

/**
 * Presenter-driven settings screen. The view exposes user input as observables and draws whatever
 * state the presenter pushes back. Every helper here looks up views with findViewInFragment, so
 * calls are only valid while the fragment's view exists.
 */
class SettingsFragment(
    settingsPresenter: Presenter<MainSettingsView>
) : BaseQualanoFragment<MainSettingsView>(), MainSettingsView, ScreenLoggable {

    override val presenterProvider: Presenter<MainSettingsView> = settingsPresenter

    override fun getLayoutId(): Int = R.layout.fragment_settings

    /**
     * One statistic instance is created per fragment, and getLogContext returns that same object
     * on every call.
     */
    private val tab = ScreenStatistic("settingsTab")

    override fun getLogContext(): ScreenStatistic = tab

    /**
     * This is always false, whatever the scroll position.
     */
    override val isAtTop: Boolean
        get() = false

    /**
     * Each lazy stream is built on first access and then cached, so it stays bound to the view
     * instance that existed at that moment. The presenter must not read these before
     * onViewCreated. After the view is recreated, the cached stream still points at the old view.
     */
    private val couldNotFindPackagesClicks: Observable<Unit> by lazy { clicksOfCouldNotFindPackages() }
    private val suggestionClicks: Observable<Unit> by lazy { clicksOfSuggestion() }
    private val facebookClicks: Observable<Unit> by lazy { clicksOfFacebook() }
    private val removeAccountClicks: Observable<Unit> by lazy { clicksOfRemoveAccount() }
    /**
     * Dialog callbacks push into PublishSubjects like this one. A PublishSubject replays nothing,
     * so a confirmation emitted before the presenter subscribes is lost.
     */
    private val removeAccountSubject: PublishSubject<Unit> = PublishSubject.create()
    private val accountRemovedSubject: PublishSubject<Unit> = PublishSubject.create()
    private val loginClicks: Observable<Unit> by lazy { clicksOfLogin() }
    private val logoutClicks: Observable<Unit> by lazy { clicksOfLogout() }
    private val tvLoginClicks: Observable<Unit> by lazy { clicksOfLoginInTV() }
    private val autoPlayChanges: Observable<SelectionChangeEvent> by lazy { changesOfAutoPlay() }
    private val playInBackgroundChanges: Observable<SelectionChangeEvent> by lazy { changesOfPlayInBackground() }
    private val pushesEnabledChanges: Observable<SelectionChangeEvent> by lazy { changesOfPushesEnabled() }
    private val cellularUsageChanges: Observable<SelectionChangeEvent> by lazy { changesOfCellularUsage() }
    private val editAdsAgreementsClicks: Observable<Unit> by lazy { clicksOfEditAdsAgreements() }
    private val editGeneralAgreementsClicks: Observable<Unit> by lazy { clicksOfEditGeneralAgreements() }
    private val privacyPolicyClicks: Observable<Unit> by lazy { clicksOfPrivacyPolicy() }
    private val appTermsClicks: Observable<Unit> by lazy { clicksOfAppTerms() }
    private val pilotServiceTermsClicks: Observable<Unit> by lazy { clicksOfPilotServiceTerms() }
    private val myDevicesClicks: Observable<Unit> by lazy { clicksOfMyDevices() }
    private val accountSettingsClicks: Observable<Unit> by lazy { clicksOfAccountSettings() }
    private val myPackagesClicks: Observable<Unit> by lazy { clicksOfMyPackages() }
    private val openSourceLibrariesClicks: Observable<Unit> by lazy { clicksOfOpenSourceLibraries() }
    /**
     * Logout confirm and cancel go to separate subjects, so the presenter can react to each
     * outcome on its own.
     */
    private val logoutConfirmSubject: PublishSubject<Unit> = PublishSubject.create()
    private val logoutCancelSubject: PublishSubject<Unit> = PublishSubject.create()
    private val transactionHistoryClicks: Observable<Unit> by lazy { clicksOfTransactionHistory() }

    override fun setContentVisible(isVisible: Boolean) =
        setVisible(findViewInFragment<SettingsButton>(R.id.btnEditAdsAgreements), isVisible)

    /**
     * These five buttons share one visibility flag and are shown or hidden together.
     */
    override fun setUserSignedIn(userSignedIn: Boolean) {
        setVisible(findViewInFragment<SettingsButton>(R.id.btnMyDevices), userSignedIn)
        setVisible(findViewInFragment<SettingsButton>(R.id.btnAccountSettings), userSignedIn)
        setVisible(findViewInFragment<SettingsButton>(R.id.btnMyPackages), userSignedIn)
        setVisible(findViewInFragment<SettingsButton>(R.id.btnTransactionHistory), userSignedIn)
        setVisible(findViewInFragment<SettingsButton>(R.id.btnRemoveAccount), userSignedIn)
    }

    override fun setPinVisible(isVisible: Boolean) =
        setVisible(findViewInFragment<SettingsButton>(R.id.btnEditGeneralAgreements), isVisible)

    override fun setPushesChecked(isChecked: Boolean) {
        findViewInFragment<SwitchCompat>(R.id.switchPushesEnabled).isChecked = isChecked
    }

    override fun setBackgroundPlayingChecked(isChecked: Boolean) {
        findViewInFragment<SwitchCompat>(R.id.switchAutoPlay).isChecked = isChecked
    }

    override fun setMarketingChecked(isChecked: Boolean) {
        findViewInFragment<SwitchCompat>(R.id.switchPlayInBackground).isChecked = isChecked
    }

    override fun showEmptyState() {
        ToastManager.showTextToast(context, getString(R.string.feature_for_notification_permission_granted_only))
    }

    /**
     * This and hideEmptyState swap the same two buttons in opposite directions, so exactly one of
     * login and logout stays visible after either call.
     */
    override fun showLoginRequired() {
        findViewInFragment<SettingsButton>(R.id.btnLogin).hide()
        findViewInFragment<SettingsButton>(R.id.btnLogout).show()
    }

    override fun hideEmptyState() {
        findViewInFragment<SettingsButton>(R.id.btnLogin).show()
        findViewInFragment<SettingsButton>(R.id.btnLogout).hide()
    }

    override fun showError() {
        ToastManager.showTextToast(context, getString(R.string.feature_for_premium_users_only))
    }

    override fun showFeatureForLoggedInUsersOnly() {
        ToastManager.showTextToast(context, getString(R.string.feature_for_logged_in_users_only))
    }

    override fun clearSession() {
        findViewInFragment<NestedScrollView>(R.id.scrollView)
            .Q(0, findViewInFragment<View>(R.id.settingsAgreements).bottom)
    }

    /**
     * Alpha only dims the switch. It stays enabled and can still emit checked changes.
     */
    override fun showNoConnection() {
        findViewInFragment<SwitchCompat>(R.id.switchAutoPlay).isChecked = false
        findViewInFragment<SwitchCompat>(R.id.switchAutoPlay).alpha = 0.2f
    }

    override fun showVersion(versionNameAndCode: String) {
        findViewInFragment<TextView>(R.id.versionNameAndCode).text =
            getString(R.string.app_version, versionNameAndCode)
    }

    /**
     * The header is dimmed along with the switch so the row looks uniformly inactive.
     */
    override fun hideNoConnection() {
        findViewInFragment<SwitchCompat>(R.id.switchPlayInBackground).isChecked = false
        findViewInFragment<SwitchCompat>(R.id.switchPlayInBackground).alpha = 0.2f
        findViewInFragment<TextView>(R.id.headerPlayInBackground).alpha = 0.2f
    }

    override fun showUser(user: User2) {
        findViewInFragment<TextView>(R.id.headerAccount).show()
        findViewInFragment<LinearLayout>(R.id.accountContainer).show()
        findViewInFragment<TextView>(R.id.accountEmail).text = user.login
    }

    override fun refreshSettings() {
        findViewInFragment<TextView>(R.id.headerAccount).hide()
        findViewInFragment<LinearLayout>(R.id.accountContainer).hide()
    }

    /**
     * The removal confirmation is emitted from onClose, so it fires whenever the dialog runs that
     * callback. The account login is appended on a second line of the title.
     */
    override fun updateUser(user: User2) {
        GenericDialog(
            title = getString(R.string.settings_remove_account_dialog_title) + "\n" + user.login,
            content = getString(R.string.settings_remove_account_dialog_message),
            titleButtonPositive = getString(R.string.settings_remove_account_dialog_confirm_button),
            titleButtonNegative = getString(R.string.settings_remove_account_dialog_cancel_button),
            onClose = { emitRemoveAccountConfirmed() }
        ).enqueue(requireContext())
    }

    override fun showSignOutDialog() {
        val buttons = listOf(
            ButtonItem(
                text = getString(R.string.settings_account_has_been_removed_dialog_button),
                backgroundColor = Color.g(),
                contentColor = tone9,
                action = { emitAccountRemoved() }
            )
        )

        // The dialog is not cancelable, so its single button is the only way out. That button's
        // action emits the account-removed event.
        GenericComposeDialog(
            icon = R.drawable.ic_check_circle_outline,
            title = getString(R.string.settings_account_has_been_removed_dialog_title),
            buttons = buttons,
            cancelable = false
        ).showDialog(parentFragmentManager)
    }

    /**
     * Each switch gets its checked state from Settings2 and the same font. The auto-play switch is
     * hidden while the other three are shown.
     */
    override fun showSettings(settings: Settings2) {
        with(findViewInFragment<SwitchCompat>(R.id.switchAutoPlay)) {
            isChecked = settings.autoPlayEnabled
            setFont(R.font.baloo_medium)
            hide()
        }
        with(findViewInFragment<SwitchCompat>(R.id.switchPlayInBackground)) {
            isChecked = settings.keepPlayingInBackground
            setFont(R.font.baloo_medium)
            show()
        }
        with(findViewInFragment<SwitchCompat>(R.id.switchPushesEnabled)) {
            isChecked = settings.pushesEnabled
            setFont(R.font.baloo_medium)
            show()
        }
        with(findViewInFragment<SwitchCompat>(R.id.switchCellularUsagePermission)) {
            isChecked = settings.isCellularUsageAllowed
            setFont(R.font.baloo_medium)
            show()
        }
    }

    override fun showError(error: Throwable) = showErrorMessage(error, context)

    /**
     * Every call builds a fresh stream on the scroll view's current instance, mapping raw scroll
     * changes to a direction.
     */
    override fun scrollEvents(): Observable<ScrollEventDirection> =
        findViewInFragment<NestedScrollView>(R.id.scrollView).scrollChangeEvents()
            .map(::toScrollDirection)

    /**
     * Confirm and cancel are forwarded to different subjects through the emit helpers below.
     */
    override fun closeScreen() {
        WebBrowserRedirectDialogFactory.createDialog(
            context = requireContext(),
            onConfirmClick = { emitLogoutConfirmed() },
            onCancelClick = { emitLogoutCancelled() }
        ).enqueue(context)
    }

    /**
     * The emit helpers reach the subjects through the observe* accessors, so each event goes to
     * whatever subject that accessor returns.
     */
    private fun emitAccountRemoved() = observeTransactionsClicks().onNext(Unit)

    private fun emitRemoveAccountConfirmed() = observePackagesClicks().onNext(Unit)

    private fun emitLogoutConfirmed() = observeBackClicks().onNext(Unit)

    private fun emitLogoutCancelled() = observeLogoutCancelClicks().onNext(Unit)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Applies the vertical insets padding to the root view after a short delay.
        schedule(35) {
            PaddingInsets.attachVerticalPadding(findViewInFragment<View>(R.id.root))
        }
    }

    /**
     * Every accessor returns the same cached stream on repeated calls, so several subscribers
     * observe one stream object.
     */
    override fun observeSettingsEvents(): Observable<Unit> = editGeneralAgreementsClicks
    override fun observeSettingsChanges(): Observable<SelectionChangeEvent> = playInBackgroundChanges
    override fun observeLocationEvents(): Observable<SelectionChangeEvent> = pushesEnabledChanges
    override fun observeUserEvents(): Observable<SelectionChangeEvent> = cellularUsageChanges
    override fun observeAutoPlayChanges(): Observable<SelectionChangeEvent> = autoPlayChanges
    override fun observeLoginClicks(): Observable<Unit> = loginClicks
    override fun observeLiveChatClicks(): Observable<Unit> = tvLoginClicks
    override fun observePrivacyClicks(): Observable<Unit> = editAdsAgreementsClicks
    override fun observePrivacyPolicyClicks(): Observable<Unit> = privacyPolicyClicks
    override fun observeAppTermsClicks(): Observable<Unit> = appTermsClicks
    override fun observePilotServiceTermsClicks(): Observable<Unit> = pilotServiceTermsClicks
    override fun observeSupportClicks(): Observable<Unit> = couldNotFindPackagesClicks
    override fun observeFacebookClicks(): Observable<Unit> = facebookClicks
    override fun observeAboutClicks(): Observable<Unit> = suggestionClicks
    override fun observeRulesClicks(): Observable<Unit> = transactionHistoryClicks
    override fun observeDevicesClicks(): Observable<Unit> = myDevicesClicks
    override fun observeProfileClicks(): Observable<Unit> = accountSettingsClicks
    override fun observeAdsClicks(): Observable<Unit> = myPackagesClicks
    override fun observeLicensesClicks(): Observable<Unit> = openSourceLibrariesClicks
    /**
     * The accessors typed as PublishSubject expose the subject itself, so callers can also push
     * events into it, not only observe it.
     */
    override fun observeTransactionsClicks(): PublishSubject<Unit> = accountRemovedSubject
    override fun observeTermsClicks(): Observable<Unit> = logoutClicks
    override fun observeDeleteAccountClicks(): Observable<Unit> = removeAccountClicks
    override fun observeBackClicks(): PublishSubject<Unit> = logoutConfirmSubject
    override fun observeLogoutCancelClicks(): PublishSubject<Unit> = logoutCancelSubject
    override fun observePackagesClicks(): PublishSubject<Unit> = removeAccountSubject

    override fun showWelcomeScreen() {
        ToastManager.showTextToast(context, getString(R.string.user_logged_out))
    }

    private fun clicksOfCouldNotFindPackages(): Observable<Unit> =
        clicks(findViewInFragment<SettingsButton>(R.id.btnCouldNotFindPackages))
    /**
     * share() lets all subscribers use one upstream subscription to the click source, so they
     * receive the same click events. The neighbouring click streams do not call share(), so each
     * subscriber to those subscribes upstream separately.
     */
    private fun clicksOfSuggestion(): Observable<Unit> =
        clicks(findViewInFragment<SettingsButton>(R.id.btnSuggestion)).share()
    private fun clicksOfFacebook(): Observable<Unit> =
        clicks(findViewInFragment<SettingsButton>(R.id.btnFacebook))
    private fun clicksOfRemoveAccount(): Observable<Unit> =
        clicks(findViewInFragment<SettingsButton>(R.id.btnRemoveAccount))
    private fun clicksOfLogin(): Observable<Unit> =
        clicks(findViewInFragment<SettingsButton>(R.id.btnLogin))
    private fun clicksOfLogout(): Observable<Unit> =
        clicks(findViewInFragment<SettingsButton>(R.id.btnLogout))
    private fun clicksOfLoginInTV(): Observable<Unit> =
        clicks(findViewInFragment<SettingsButton>(R.id.btnLoginInTV))
    /**
     * Checked-state streams follow the switch's checked property. Switches set programmatically in
     * showSettings, showNoConnection and hideNoConnection are the same views these streams
     * observe.
     */
    private fun changesOfAutoPlay(): Observable<SelectionChangeEvent> =
        checkedStateChanges(findViewInFragment<SwitchCompat>(R.id.switchAutoPlay))
    private fun changesOfPlayInBackground(): Observable<SelectionChangeEvent> =
        checkedStateChanges(findViewInFragment<SwitchCompat>(R.id.switchPlayInBackground))
    private fun changesOfPushesEnabled(): Observable<SelectionChangeEvent> =
        checkedStateChanges(findViewInFragment<SwitchCompat>(R.id.switchPushesEnabled))
    private fun changesOfCellularUsage(): Observable<SelectionChangeEvent> =
        checkedStateChanges(findViewInFragment<SwitchCompat>(R.id.switchCellularUsagePermission))
    private fun clicksOfEditAdsAgreements(): Observable<Unit> =
        clicks(findViewInFragment<SettingsButton>(R.id.btnEditAdsAgreements))
    private fun clicksOfEditGeneralAgreements(): Observable<Unit> =
        clicks(findViewInFragment<SettingsButton>(R.id.btnEditGeneralAgreements))
    private fun clicksOfPrivacyPolicy(): Observable<Unit> =
        clicks(findViewInFragment<SettingsButton>(R.id.btnPrivacyPolicy))
    private fun clicksOfAppTerms(): Observable<Unit> =
        clicks(findViewInFragment<SettingsButton>(R.id.btnAppTerms))
    private fun clicksOfPilotServiceTerms(): Observable<Unit> =
        clicks(findViewInFragment<SettingsButton>(R.id.btnPilotServiceTerms))
    private fun clicksOfMyDevices(): Observable<Unit> =
        clicks(findViewInFragment<SettingsButton>(R.id.btnMyDevices))
    private fun clicksOfAccountSettings(): Observable<Unit> =
        clicks(findViewInFragment<SettingsButton>(R.id.btnAccountSettings))
    private fun clicksOfMyPackages(): Observable<Unit> =
        clicks(findViewInFragment<SettingsButton>(R.id.btnMyPackages))
    private fun clicksOfOpenSourceLibraries(): Observable<Unit> =
        clicks(findViewInFragment<SettingsButton>(R.id.btnOpenSourceLibraries))
    private fun clicksOfTransactionHistory(): Observable<Unit> =
        clicks(findViewInFragment<SettingsButton>(R.id.btnTransactionHistory))
}
