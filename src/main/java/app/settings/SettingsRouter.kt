package app.settings

import androidx.appcompat.app.AppCompatActivity
import bundle.PermissionResultsBundle
import contract.MvpViewBase
import xk.o_2
import xk.x_2

/**
 * Navigation and system-permission operations for the settings screen, bound to an
 * AppCompatActivity.
 */
interface SettingsRouter : MvpViewBase<AppCompatActivity> {

    fun openLoginSelection()

    fun openLoginRegistration()

    fun openFacebookLogin()

    fun openPinLogin()

    fun observePushesResults(): o_2<PermissionResultsBundle>

    fun observeBackgroundPlayingResults(): o_2<PermissionResultsBundle>

    /**
     * These emit null when the state cannot be read, for example with no activity attached.
     */
    fun observePushChannelEnabled(): x_2<Boolean?>

    fun observeBackgroundPlayingChannelEnabled(): x_2<Boolean?>

    fun observeNotificationsAllowed(): x_2<Boolean?>

    fun requestNotificationPermission(requestCode: Int)

    fun openAccountSettings()

    fun openMyPackages()

    fun openTransactionHelp()

    fun openOpenSourceLibraries()

    fun openOnboarding()

    fun openLiveChat()

    fun openAgreementsEdition()

    /**
     * Passing null opens the consent editor without a prefilled vendor consent.
     */
    fun startAdsAgreementsEditionScreen(consentString: String? = null)

    fun openTerms()

    fun openPrivacyPolicy()

    fun openTransactionHistory()

    fun openContact()

    fun openMyDevices()

    fun openTermsApp()

    fun getVersionNameAndCode(): String
}
