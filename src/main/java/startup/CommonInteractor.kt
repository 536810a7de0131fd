package startup

import app.model.Settings2
import app.model.User
import io.reactivex.Completable
import io.reactivex.Single

/**
 * What the main screen's startup dialogs read and store: consents, the ads decision time, the
 * flexible update counter, the user and the settings.
 */
interface CommonInteractor {
    fun observeConsents(): Single<String>
    fun saveCookieConsents(): Completable
    fun getUpdateTimestamp(): Single<Long>
    fun shouldShowUpdate(): Single<Boolean>
    fun saveUpdateTimestamp(timestamp: Long): Completable
    fun getUserDetails(): Single<User>
    fun resetUpdateCounter(): Completable
    fun isSuperAppEnabled(): Boolean
    fun incrementUpdateCounter(): Completable
    fun saveBackgroundPlayingDialogShouldBeVisibleNoMore(): Completable
    fun getSettings(): Single<Settings2>
}
