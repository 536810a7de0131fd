/*
 * Declares the activity-side checks and actions for user changes: attachment, device size,
 * credential clearing and captcha.
 */
package pl.wp.qualano.viper.main.user_changes

import android.app.Activity
import io.reactivex.Completable
import io.reactivex.Single

interface UserChangesView : he.MvpViewBase<Activity> {

    val isActivityAttached: Boolean

    fun isTabletDevice(): Boolean

    fun clearCredentialState(): Completable

    fun getCaptchaToken(): Single<String>

    fun isLargeDevice(): Boolean
}
