package app.settings

import app.model.Settings2
import app.model.User
import source.BaseSource
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Data source for the settings screen. Each setter returns a Completable that performs
 * one change.
 */
interface AdsSettingsView : BaseSource {

    fun loadUser(): Single<User>

    fun getSettings(): Observable<Settings2>

    fun saveAutoPlaySetup(isEnabled: Boolean): Completable

    fun savePushesSetup(isEnabled: Boolean): Completable

    fun saveBackgroundPlayingSetup(isEnabled: Boolean): Completable

    fun saveCellularUsagePermissionSetup(isEnabled: Boolean): Completable
}
