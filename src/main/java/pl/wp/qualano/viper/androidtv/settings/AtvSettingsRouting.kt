/*
 * Carries out the settings screen's navigation on the activity held by BaseActivityHolder, and
 * does nothing when that activity is null. The welcome and GDPR consent screens are started
 * directly. Logout launches syncPurchases on the activity's lifecycleScope with the injected
 * exception handler, so the call returns before that work finishes.
 */
package pl.wp.qualano.viper.androidtv.settings

import android.content.pm.ActivityInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import consent2.ConsentDisplayFactory
import consent2.ConsentManager
import io.reactivex.Single
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import be.BaseActivityHolder
import pl.wp.qualano.viper.androidtv.welcome.WelcomeStarter
import app.raldanor.PurchaseSyncer

class AtvSettingsRouting(
    private val gdprConsentsCreator: ConsentDisplayFactory,
    private val welcomeStarter: WelcomeStarter,
    private val performLogoutUseCase: PurchaseSyncer,
    private val coroutineExceptionHandler: CoroutineExceptionHandler,
) : BaseActivityHolder<AppCompatActivity>(), AtvSettingsNavigation {

    override fun openWelcome() {
        activity?.let { safeActivity ->
            welcomeStarter.start(safeActivity, null)
        }
    }

    /**
     * Returns a fixed string rather than reading package info.
     */
    override fun getAppVersionName(): Single<String> = Single.fromCallable {
        "4.3.0-hms-mobile (1723089852)"
    }

    /**
     * Opens the GDPR consents screen with the current consent string, on the consent page's
     * settings view.
     */
    override fun openGdprConsents(consentString: String) {
        activity?.let { safeActivity ->
            gdprConsentsCreator.create().show(
                activity = safeActivity,
                consentString = consentString,
                screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                consentUrl = ConsentManager.getInstance().consentPageUrlSettings
            )
        }
    }

    override fun performLogout() {
        activity?.let { safeActivity ->
            safeActivity.lifecycleScope.launch(coroutineExceptionHandler) {
                performLogoutUseCase.syncPurchases(safeActivity)
            }
        }
    }

}
