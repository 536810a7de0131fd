/*
 * Declares the settings screen's navigation and system queries, bound to an AppCompatActivity host
 * through MvpViewBase, and SettingsRouterPresenter implements it. Open calls return nothing,
 * permission results arrive as Observables, and channel or notification checks arrive as
 * Single<Boolean?>.
 */
package app.settings

import androidx.appcompat.app.AppCompatActivity
import bundle.PermissionResultsBundle
import he.MvpViewBase
import io.reactivex.Observable
import io.reactivex.Single

interface SettingsRouter : MvpViewBase<AppCompatActivity> {

    fun openLoginSelection()

    fun openLoginRegistration()

    fun openFacebookLogin()

    fun openPinLogin()

    fun observePushesResults(): Observable<PermissionResultsBundle>

    fun observeBackgroundPlayingResults(): Observable<PermissionResultsBundle>

    fun observePushChannelEnabled(): Single<Boolean?>

    fun observeBackgroundPlayingChannelEnabled(): Single<Boolean?>

    fun observeNotificationsAllowed(): Single<Boolean?>

    /**
     * requestCode identifies this request when its permission result comes back.
     */
    fun requestNotificationPermission(requestCode: Int)

    fun openAccountSettings()

    fun openMyPackages()

    fun openTransactionHelp()

    fun openOpenSourceLibraries()

    fun openOnboarding()

    fun openLiveChat()

    fun openAgreementsEdition()

    /**
     * consentString defaults to null, so callers may omit it.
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
