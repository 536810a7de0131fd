/*
 * Shows the settings screen, turns its buttons and switches into Rx streams for the presenter, and
 * gives the presenter setters that change switches, button visibility, texts, toasts and dialogs.
 * Click and switch streams are built lazily through perView, so each one is tied to the view that
 * exists when it is first read and is rebuilt after the view is recreated. Dialog button actions
 * call the emit helpers, which push Unit into fragment-lifetime PublishSubjects exposed by four
 * observe methods. The presenter must read the view-backed streams only while a view exists,
 * because every builder and perView itself call requireView or findViewInFragment.
 */
package pl.wp.qualano.viper.settings

import logger.event.ScreenStatistic
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.compose.ui.graphics.Color
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.jakewharton.rxbinding3.view.scrollChangeEvents
import app.core.runIfSdkAtLeast
import app.core.ScreenVisibilityObserver
import app.core.ToastManager
import app.core.checkedStateChanges
import app.core.clicks
import app.core.findViewInFragment
import app.core.hide
import app.core.setFont
import app.core.setVisible
import app.core.show
import app.core.showErrorMessage
import app.events3.SelectionChangeEvent
import app.events3.toScrollDirection
import app.insets.PaddingInsets
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import app.model.Settings2
import app.model.User
import app.view2.Presenter
import pl.qualano.R
import pl.wp.qualano.data.event.ScreenVisibilityEvent
import pl.wp.qualano.data.event.ScrollEventDirection
import pl.wp.qualano.util.view.settings_button.SettingsButton
import pl.wp.qualano.viper._base.BaseQualanoFragment
import pl.wp.qualano.viper._base.ScreenLoggable
import pl.wp.qualano.widget.dialog.ButtonItem
import pl.wp.qualano.widget.dialog.GenericComposeDialog
import pl.wp.qualano.widget.dialog.GenericDialog
import pl.wp.qualano.widget.dialog.createDialog
import app.dialog.queue.enqueueFragment
import app.settings.MainSettingsView
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Receives its presenter through the constructor and exposes it unchanged through the presenter
 * override, so this fragment is created with that argument rather than through a no-argument
 * constructor.
 */
class SettingsFragment(
    settingsPresenter: Presenter<MainSettingsView>
) : BaseQualanoFragment<MainSettingsView>(), MainSettingsView, ScreenLoggable {

    override val presenter: Presenter<MainSettingsView> = settingsPresenter

    override val layoutId: Int get() = R.layout.fragment_settings

    override val screenVisibilityEvents: Observable<ScreenVisibilityEvent> by ScreenVisibilityObserver()

    /**
     * One ScreenStatistic is created per fragment instance, and getLogContext returns this same
     * object on every call.
     */
    private val tab = ScreenStatistic("settingsTab")

    override fun getLogContext(): ScreenStatistic = tab

    /**
     * Always reports false, whatever the current scroll position of scrollView is.
     */
    override fun isAtTop(): Boolean = false

    /**
     * Each stream is built on first access and then cached for the view that exists at that
     * moment. The presenter must not read these before onViewCreated. After the view is recreated
     * (Back from the licences), the next access builds the stream on the new view.
     */
    private val couldNotFindPackagesClicks: Observable<Unit> by perView { clicksOfCouldNotFindPackages() }
    private val suggestionClicks: Observable<Unit> by perView { clicksOfSuggestion() }
    private val facebookClicks: Observable<Unit> by perView { clicksOfFacebook() }
    private val removeAccountClicks: Observable<Unit> by perView { clicksOfRemoveAccount() }
    /**
     * The subjects live as long as the fragment and not just its view, so a presenter subscription
     * to them survives view recreation. Being PublishSubjects, they drop any Unit emitted before
     * someone subscribes. This one is fed by emitRemoveAccountConfirmed through
     * observePackagesClicks.
     */
    private val removeAccountSubject: PublishSubject<Unit> = PublishSubject.create()
    /**
     * Fed by emitAccountRemoved through observeTransactionsClicks, from the single button of the
     * dialog in showSignOutDialog.
     */
    private val accountRemovedSubject: PublishSubject<Unit> = PublishSubject.create()
    private val loginClicks: Observable<Unit> by perView { clicksOfLogin() }
    private val logoutClicks: Observable<Unit> by perView { clicksOfLogout() }
    private val tvLoginClicks: Observable<Unit> by perView { clicksOfLoginInTV() }
    private val autoPlayChanges: Observable<SelectionChangeEvent> by perView { changesOfAutoPlay() }
    private val playInBackgroundChanges: Observable<SelectionChangeEvent> by perView { changesOfPlayInBackground() }
    private val pushesEnabledChanges: Observable<SelectionChangeEvent> by perView { changesOfPushesEnabled() }
    private val cellularUsageChanges: Observable<SelectionChangeEvent> by perView { changesOfCellularUsage() }
    private val editAdsAgreementsClicks: Observable<Unit> by perView { clicksOfEditAdsAgreements() }
    private val editGeneralAgreementsClicks: Observable<Unit> by perView { clicksOfEditGeneralAgreements() }
    private val privacyPolicyClicks: Observable<Unit> by perView { clicksOfPrivacyPolicy() }
    private val appTermsClicks: Observable<Unit> by perView { clicksOfAppTerms() }
    private val pilotServiceTermsClicks: Observable<Unit> by perView { clicksOfPilotServiceTerms() }
    private val myDevicesClicks: Observable<Unit> by perView { clicksOfMyDevices() }
    private val accountSettingsClicks: Observable<Unit> by perView { clicksOfAccountSettings() }
    private val myPackagesClicks: Observable<Unit> by perView { clicksOfMyPackages() }
    private val openSourceLibrariesClicks: Observable<Unit> by perView { clicksOfOpenSourceLibraries() }
    /**
     * Fed by emitLogoutConfirmed through observeBackClicks, from the positive button of the dialog
     * built in closeScreen.
     */
    private val logoutConfirmSubject: PublishSubject<Unit> = PublishSubject.create()
    /**
     * Fed by emitLogoutCancelled through observeLogoutClicks, from the negative button of the same
     * dialog.
     */
    private val logoutCancelSubject: PublishSubject<Unit> = PublishSubject.create()
    private val transactionHistoryClicks: Observable<Unit> by perView { clicksOfTransactionHistory() }

    /**
     * Toggles only btnEditAdsAgreements; no other view changes.
     */
    override fun setContentVisible(isVisible: Boolean) =
        findViewInFragment<SettingsButton>(R.id.btnEditAdsAgreements).setVisible(isVisible)

    /**
     * Applies the same flag to five buttons, so all five are either visible or hidden together.
     */
    override fun setUserSignedIn(userSignedIn: Boolean) {
        findViewInFragment<SettingsButton>(R.id.btnMyDevices).setVisible(userSignedIn)
        findViewInFragment<SettingsButton>(R.id.btnAccountSettings).setVisible(userSignedIn)
        findViewInFragment<SettingsButton>(R.id.btnMyPackages).setVisible(userSignedIn)
        findViewInFragment<SettingsButton>(R.id.btnTransactionHistory).setVisible(userSignedIn)
        findViewInFragment<SettingsButton>(R.id.btnRemoveAccount).setVisible(userSignedIn)
    }

    /**
     * Toggles only btnEditGeneralAgreements.
     */
    override fun setPinVisible(isVisible: Boolean) =
        findViewInFragment<SettingsButton>(R.id.btnEditGeneralAgreements).setVisible(isVisible)

    override fun setPushesChecked(isChecked: Boolean) {
        findViewInFragment<SwitchCompat>(R.id.switchPushesEnabled).isChecked = isChecked
    }

    /**
     * Writes the checked state of switchAutoPlay.
     */
    override fun setBackgroundPlayingChecked(isChecked: Boolean) {
        findViewInFragment<SwitchCompat>(R.id.switchAutoPlay).isChecked = isChecked
    }

    /**
     * Writes the checked state of switchPlayInBackground.
     */
    override fun setMarketingChecked(isChecked: Boolean) {
        findViewInFragment<SwitchCompat>(R.id.switchPlayInBackground).isChecked = isChecked
    }

    override fun showEmptyState() {
        ToastManager.showTextToast(requireContext(), getString(R.string.feature_for_notification_permission_granted_only))
    }

    /**
     * Hides btnLogin and shows btnLogout; hideEmptyState does the reverse, so after either call
     * exactly one of the two buttons is shown.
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
        ToastManager.showTextToast(requireContext(), getString(R.string.feature_for_premium_users_only))
    }

    fun showFeatureForLoggedInUsersOnly() {
        ToastManager.showTextToast(requireContext(), getString(R.string.feature_for_logged_in_users_only))
    }

    /**
     * Animates scrollView to y equal to the bottom edge of settingsAgreements. If that edge is at
     * 1200 px, the call becomes smoothScrollTo(0, 1200); x stays 0.
     */
    override fun clearSession() {
        findViewInFragment<NestedScrollView>(R.id.scrollView)
            .smoothScrollTo(0, findViewInFragment<View>(R.id.settingsAgreements).bottom)
    }

    /**
     * Unchecks switchAutoPlay and dims it to 20% opacity. Nothing in this class sets alpha back to
     * 1, so the dimming lasts until the view is recreated.
     */
    override fun showNoConnection() {
        findViewInFragment<SwitchCompat>(R.id.switchAutoPlay).isChecked = false
        findViewInFragment<SwitchCompat>(R.id.switchAutoPlay).alpha = 0.2f
    }

    /**
     * The version text is inserted into the app_version format string instead of being shown raw.
     */
    override fun showVersion(versionNameAndCode: String) {
        findViewInFragment<TextView>(R.id.versionNameAndCode).text =
            getString(R.string.app_version, versionNameAndCode)
    }

    /**
     * Unchecks switchPlayInBackground and dims both it and its header to 20%. As with
     * showNoConnection, no code here restores the alpha.
     */
    override fun hideNoConnection() {
        findViewInFragment<SwitchCompat>(R.id.switchPlayInBackground).isChecked = false
        findViewInFragment<SwitchCompat>(R.id.switchPlayInBackground).alpha = 0.2f
        findViewInFragment<TextView>(R.id.headerPlayInBackground).alpha = 0.2f
    }

    /**
     * Reveals the account header and container and fills accountEmail with user.login.
     * refreshSettings hides the same two views again but leaves the email text in place.
     */
    override fun showUser(user: User) {
        findViewInFragment<TextView>(R.id.headerAccount).show()
        findViewInFragment<LinearLayout>(R.id.accountContainer).show()
        findViewInFragment<TextView>(R.id.accountEmail).text = user.login
    }

    override fun refreshSettings() {
        findViewInFragment<TextView>(R.id.headerAccount).hide()
        findViewInFragment<LinearLayout>(R.id.accountContainer).hide()
    }

    /**
     * Queues a confirmation dialog whose title is two lines: the title string, then the user's
     * login. Only the positive button has an action; it emits into removeAccountSubject. No action
     * is passed for the negative button.
     */
    override fun updateUser(user: User) {
        GenericDialog(
            title = getString(R.string.settings_remove_account_dialog_title) + "\n" + user.login,
            message = getString(R.string.settings_remove_account_dialog_message),
            positiveButtonText = getString(R.string.settings_remove_account_dialog_confirm_button),
            negativeButtonText = getString(R.string.settings_remove_account_dialog_cancel_button),
            positiveButtonAction = { emitRemoveAccountConfirmed() }
        ).enqueueFragment(requireContext())
    }

    /**
     * The dialog has cancelable = false and a single button whose action emits into
     * accountRemovedSubject. Unlike the other dialogs here, it is shown directly on
     * parentFragmentManager instead of going through enqueueFragment.
     */
    override fun showSignOutDialog() {
        val buttons = listOf(
            ButtonItem(
                label = getString(R.string.settings_account_has_been_removed_dialog_button),
                containerColor = Color.White,
                contentColor = Color.Black,
                action = { emitAccountRemoved() }
            )
        )

        GenericComposeDialog(
            headerDrawableRes = R.drawable.ic_check_circle_outline,
            title = getString(R.string.settings_account_has_been_removed_dialog_title),
            buttons = buttons,
            cancelable = false
        ).showWithTag(parentFragmentManager)
    }

    /**
     * Each switch gets its stored value and the baloo_medium font. switchAutoPlay is then hidden,
     * while the other three are shown.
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

    /**
     * Turning the error into a message is left entirely to the showErrorMessage extension.
     */
    override fun showError(error: Throwable) = error.showErrorMessage(requireContext())

    /**
     * Unlike the fields above, this is not cached: every call builds a new stream on the current
     * scrollView, and each scroll-change event is converted into a ScrollEventDirection.
     */
    override fun scrollEvents(): Observable<ScrollEventDirection> =
        findViewInFragment<NestedScrollView>(R.id.scrollView).scrollChangeEvents()
            .map { it.toScrollDirection() }

    /**
     * The positive button emits into logoutConfirmSubject and the negative button into
     * logoutCancelSubject, so the presenter can tell the two outcomes apart.
     */
    override fun closeScreen() {
        createDialog(
            context = requireContext(),
            positiveButtonAction = { emitLogoutConfirmed() },
            negativeButtonAction = { emitLogoutCancelled() }
        ).enqueueFragment(requireContext())
    }

    /**
     * Pushes through the getter rather than the field, so this Unit lands in
     * accountRemovedSubject.
     */
    private fun emitAccountRemoved() = observeTransactionsClicks().onNext(Unit)

    /**
     * Lands in removeAccountSubject through observePackagesClicks.
     */
    private fun emitRemoveAccountConfirmed() = observePackagesClicks().onNext(Unit)

    /**
     * Lands in logoutConfirmSubject through observeBackClicks.
     */
    private fun emitLogoutConfirmed() = observeBackClicks().onNext(Unit)

    /**
     * Lands in logoutCancelSubject through observeLogoutClicks.
     */
    private fun emitLogoutCancelled() = observeLogoutClicks().onNext(Unit)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The base implementation runs first, before the insets padding is attached.
        super.onViewCreated(view, savedInstanceState)
        // Applies the vertical insets padding to the root view after a short delay.
        runIfSdkAtLeast(35) {
            // The padding is attached only when the SDK is at least 35; on older versions the root
            // view keeps its layout padding.
            PaddingInsets.attachVerticalPadding(findViewInFragment<View>(R.id.root))
        }
    }

    /**
     * Go by the right-hand side, not the method name: for example, observeWelcomeClicks yields
     * btnEditGeneralAgreements clicks. The first read of each getter that returns a perView field
     * builds that stream on the current view.
     */
    override fun observeWelcomeClicks(): Observable<Unit> = editGeneralAgreementsClicks
    override fun observeSettingsChanges(): Observable<SelectionChangeEvent> = playInBackgroundChanges
    override fun observeLocationEvents(): Observable<SelectionChangeEvent> = pushesEnabledChanges
    override fun observeUserEvents(): Observable<SelectionChangeEvent> = cellularUsageChanges
    override fun observeSettingsEvents(): Observable<SelectionChangeEvent> = autoPlayChanges
    override fun observeLoginClicks(): Observable<Unit> = loginClicks
    override fun observeLiveChatClicks(): Observable<Unit> = suggestionClicks
    override fun observePrivacyClicks(): Observable<Unit> = editAdsAgreementsClicks
    override fun observeSignUpClicks(): Observable<Unit> = privacyPolicyClicks
    override fun observeSignInClicks(): Observable<Unit> = appTermsClicks
    override fun observeContactClicks(): Observable<Unit> = pilotServiceTermsClicks
    override fun observeSupportClicks(): Observable<Unit> = couldNotFindPackagesClicks
    override fun observeFacebookClicks(): Observable<Unit> = facebookClicks
    override fun observeAboutClicks(): Observable<Unit> = tvLoginClicks
    override fun observeRulesClicks(): Observable<Unit> = transactionHistoryClicks
    override fun observeDevicesClicks(): Observable<Unit> = myDevicesClicks
    override fun observeProfileClicks(): Observable<Unit> = accountSettingsClicks
    override fun observeAdsClicks(): Observable<Unit> = myPackagesClicks
    override fun observeLicensesClicks(): Observable<Unit> = openSourceLibrariesClicks
    /**
     * These four return the PublishSubject type itself, which lets the emit helpers call onNext on
     * them; any caller holding the return value can emit as well.
     */
    override fun observeTransactionsClicks(): PublishSubject<Unit> = accountRemovedSubject
    override fun observeTermsClicks(): Observable<Unit> = logoutClicks
    override fun observeDeleteAccountClicks(): Observable<Unit> = removeAccountClicks
    override fun observeBackClicks(): PublishSubject<Unit> = logoutConfirmSubject
    override fun observeLogoutClicks(): PublishSubject<Unit> = logoutCancelSubject
    override fun observePackagesClicks(): PublishSubject<Unit> = removeAccountSubject

    /**
     * Dismisses only a fragment tagged "GenericDialog" that is also a DialogFragment; if there is
     * none, the call does nothing.
     */
    override fun dismissDialog() {
        (parentFragmentManager.findFragmentByTag("GenericDialog") as? DialogFragment)?.dismiss()
    }

    override fun showWelcomeScreen() {
        ToastManager.showTextToast(requireContext(), getString(R.string.user_logged_out))
    }

    /**
     * Each builder looks up its widget when it runs, so the stream is bound to whichever view
     * exists at that moment.
     */
    private fun clicksOfCouldNotFindPackages(): Observable<Unit> =
        findViewInFragment<SettingsButton>(R.id.btnCouldNotFindPackages).clicks()
    /**
     * This is the only stream wrapped in share(), so concurrent subscribers share one upstream
     * subscription to the button. The other streams subscribe upstream once per subscriber.
     */
    private fun clicksOfSuggestion(): Observable<Unit> =
        findViewInFragment<SettingsButton>(R.id.btnSuggestion).clicks().share()
    private fun clicksOfFacebook(): Observable<Unit> =
        findViewInFragment<SettingsButton>(R.id.btnFacebook).clicks()
    private fun clicksOfRemoveAccount(): Observable<Unit> =
        findViewInFragment<SettingsButton>(R.id.btnRemoveAccount).clicks()
    private fun clicksOfLogin(): Observable<Unit> =
        findViewInFragment<SettingsButton>(R.id.btnLogin).clicks()
    private fun clicksOfLogout(): Observable<Unit> =
        findViewInFragment<SettingsButton>(R.id.btnLogout).clicks()
    private fun clicksOfLoginInTV(): Observable<Unit> =
        findViewInFragment<SettingsButton>(R.id.btnLoginInTV).clicks()
    /**
     * The four switch builders wrap checkedStateChanges and emit SelectionChangeEvent values
     * instead of Unit.
     */
    private fun changesOfAutoPlay(): Observable<SelectionChangeEvent> =
        findViewInFragment<SwitchCompat>(R.id.switchAutoPlay).checkedStateChanges()
    private fun changesOfPlayInBackground(): Observable<SelectionChangeEvent> =
        findViewInFragment<SwitchCompat>(R.id.switchPlayInBackground).checkedStateChanges()
    private fun changesOfPushesEnabled(): Observable<SelectionChangeEvent> =
        findViewInFragment<SwitchCompat>(R.id.switchPushesEnabled).checkedStateChanges()
    private fun changesOfCellularUsage(): Observable<SelectionChangeEvent> =
        findViewInFragment<SwitchCompat>(R.id.switchCellularUsagePermission).checkedStateChanges()
    private fun clicksOfEditAdsAgreements(): Observable<Unit> =
        findViewInFragment<SettingsButton>(R.id.btnEditAdsAgreements).clicks()
    private fun clicksOfEditGeneralAgreements(): Observable<Unit> =
        findViewInFragment<SettingsButton>(R.id.btnEditGeneralAgreements).clicks()
    private fun clicksOfPrivacyPolicy(): Observable<Unit> =
        findViewInFragment<SettingsButton>(R.id.btnPrivacyPolicy).clicks()
    private fun clicksOfAppTerms(): Observable<Unit> =
        findViewInFragment<SettingsButton>(R.id.btnAppTerms).clicks()
    private fun clicksOfPilotServiceTerms(): Observable<Unit> =
        findViewInFragment<SettingsButton>(R.id.btnPilotServiceTerms).clicks()
    private fun clicksOfMyDevices(): Observable<Unit> =
        findViewInFragment<SettingsButton>(R.id.btnMyDevices).clicks()
    private fun clicksOfAccountSettings(): Observable<Unit> =
        findViewInFragment<SettingsButton>(R.id.btnAccountSettings).clicks()
    private fun clicksOfMyPackages(): Observable<Unit> =
        findViewInFragment<SettingsButton>(R.id.btnMyPackages).clicks()
    private fun clicksOfOpenSourceLibraries(): Observable<Unit> =
        findViewInFragment<SettingsButton>(R.id.btnOpenSourceLibraries).clicks()
    private fun clicksOfTransactionHistory(): Observable<Unit> =
        findViewInFragment<SettingsButton>(R.id.btnTransactionHistory).clicks()

    /** A lazy value kept while the fragment's view stays the same one. */
    private fun <T : Any> perView(build: () -> T) = object : ReadOnlyProperty<Fragment, T> {
        // Holds the view the value was built for, paired with the value itself, or null before the
        // first read.
        private var built: Pair<View, T>? = null
        // The cached value is returned only if its view is the identical current view. For
        // example, the first read on view A builds s1 and stores (A, s1), and a second read on A
        // returns s1. After recreation, view B is not A, so the stream is built again and (B, s2)
        // replaces the old pair. requireView throws when no view exists.
        override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
            built?.takeIf { it.first === thisRef.requireView() }?.second
                ?: build().also { built = thisRef.requireView() to it }
    }
}
