/*
 * Routing actions for the settings screen, bound to an AppCompatActivity: welcome, GDPR consents,
 * logout and an app version single.
 */
package pl.wp.qualano.viper.androidtv.settings

import androidx.appcompat.app.AppCompatActivity
import io.reactivex.Single
import he.MvpViewBase

interface AtvSettingsNavigation : MvpViewBase<AppCompatActivity> {

    fun openWelcome()

    fun getAppVersionName(): Single<String>

    fun openGdprConsents(consentString: String)

    fun performLogout()

}
