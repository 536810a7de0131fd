/*
 * Defines the settings screen's view contract by merging MvpView, ErrorView, MainView and
 * SwipeEventSource with settings-specific members. Input flows out as RxJava Observables: Unit
 * streams that only signal a click, and SelectionChangeEvent streams that carry a selection.
 * Output flows in through plain setter and show calls that a presenter drives.
 * SettingsVisibilityPresenter subscribes to observeLiveChatClicks and to screenVisibilityEvents on
 * this type.
 */
package app.settings

import app.events3.SelectionChangeEvent
import app.main.MainView
import app.model.Settings2
import app.model.User
import com.hannesdorfmann.mosby.mvp.MvpView
import jy.ErrorView
import views.SwipeEventSource
import io.reactivex.Observable

interface MainSettingsView : MvpView, ErrorView, MainView, SwipeEventSource {

    fun showVersion(versionNameAndCode: String)

    /**
     * Each click stream emits Unit, so subscribers learn only that a tap happened, never which
     * item or state.
     */
    fun observeWelcomeClicks(): Observable<Unit>

    fun observeSignUpClicks(): Observable<Unit>

    fun observeSignInClicks(): Observable<Unit>

    fun observeFacebookClicks(): Observable<Unit>

    fun observePackagesClicks(): Observable<Unit>

    fun observeTransactionsClicks(): Observable<Unit>

    fun observeAboutClicks(): Observable<Unit>

    fun observeAdsClicks(): Observable<Unit>

    fun observeDevicesClicks(): Observable<Unit>

    fun observeLogoutClicks(): Observable<Unit>

    fun observeSupportClicks(): Observable<Unit>

    fun observePrivacyClicks(): Observable<Unit>

    fun observeRulesClicks(): Observable<Unit>

    fun observeLicensesClicks(): Observable<Unit>

    fun observeProfileClicks(): Observable<Unit>

    fun observeDeleteAccountClicks(): Observable<Unit>

    fun observeContactClicks(): Observable<Unit>

    fun observeLoginClicks(): Observable<Unit>

    fun observeTermsClicks(): Observable<Unit>

    fun observeBackClicks(): Observable<Unit>

    /**
     * SettingsVisibilityPresenter turns each emission into a ContactFormClickStatistic on the io
     * scheduler.
     */
    fun observeLiveChatClicks(): Observable<Unit>

    /**
     * Unlike the click streams, these four emit SelectionChangeEvent values that carry the
     * selection data.
     */
    fun observeUserEvents(): Observable<SelectionChangeEvent>

    fun observeLocationEvents(): Observable<SelectionChangeEvent>

    fun observeSettingsEvents(): Observable<SelectionChangeEvent>

    fun observeSettingsChanges(): Observable<SelectionChangeEvent>

    fun updateUser(user: User)

    fun setContentVisible(isVisible: Boolean)

    fun setPinVisible(isVisible: Boolean)

    fun showSettings(settings: Settings2)

    fun setUserSignedIn(userSignedIn: Boolean)

    fun setPushesChecked(isChecked: Boolean)

    fun setMarketingChecked(isChecked: Boolean)

    fun setBackgroundPlayingChecked(isChecked: Boolean)

    fun showUser(user: User)

    fun refreshSettings()

    fun showSignOutDialog()

    fun showError()

    fun hideEmptyState()

    fun showEmptyState()

    fun showNoConnection()

    fun hideNoConnection()

    fun dismissDialog()

    fun clearSession()

    fun closeScreen()

    fun showWelcomeScreen()

    fun showLoginRequired()
}
