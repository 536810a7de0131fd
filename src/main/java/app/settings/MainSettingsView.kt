package app.settings

import app.events3.SelectionChangeEvent
import app.main.MainView
import app.model.Settings2
import app.model.User2
import com.hannesdorfmann.mosby.mvp.MvpView
import viper.ErrorView
import viper.SwipeEventSource
import xk.o_2

/**
 * Settings screen view. Each observe method emits one item per user action, with Unit standing for
 * a click with no payload.
 */
interface MainSettingsView : MvpView, ErrorView, MainView, SwipeEventSource {

    fun showVersion(versionNameAndCode: String)

    fun observeWelcomeClicks(): o_2<Unit>

    fun observeSignUpClicks(): o_2<Unit>

    fun observeSignInClicks(): o_2<Unit>

    fun observeFacebookClicks(): o_2<Unit>

    fun observePackagesClicks(): o_2<Unit>

    fun observeTransactionsClicks(): o_2<Unit>

    fun observeAboutClicks(): o_2<Unit>

    fun observeAdsClicks(): o_2<Unit>

    fun observeDevicesClicks(): o_2<Unit>

    fun observeLogoutClicks(): o_2<Unit>

    fun observeSupportClicks(): o_2<Unit>

    fun observePrivacyClicks(): o_2<Unit>

    fun observeRulesClicks(): o_2<Unit>

    fun observeLicensesClicks(): o_2<Unit>

    fun observeProfileClicks(): o_2<Unit>

    fun observeDeleteAccountClicks(): o_2<Unit>

    fun observeContactClicks(): o_2<Unit>

    fun observeLoginClicks(): o_2<Unit>

    fun observeTermsClicks(): o_2<Unit>

    fun observeBackClicks(): o_2<Unit>

    fun observeLiveChatClicks(): o_2<Unit>

    /**
     * Selection streams carry which option changed, not just that a click happened.
     */
    fun observeUserEvents(): o_2<SelectionChangeEvent>

    fun observeLocationEvents(): o_2<SelectionChangeEvent>

    fun observeSettingsEvents(): o_2<SelectionChangeEvent>

    fun observeSettingsChanges(): o_2<SelectionChangeEvent>

    fun updateUser(user: User2)

    fun setContentVisible(isVisible: Boolean)

    fun setPinVisible(isVisible: Boolean)

    fun showSettings(settings: Settings2)

    fun setUserSignedIn(userSignedIn: Boolean)

    fun setPushesChecked(isChecked: Boolean)

    fun setMarketingChecked(isChecked: Boolean)

    fun setBackgroundPlayingChecked(isChecked: Boolean)

    fun showUser(user: User2)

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
