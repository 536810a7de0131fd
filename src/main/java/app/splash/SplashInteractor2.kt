/*
 * Data contract for the splash flow. Its getters stream settings, the user, channels, remote
 * config and the ads flag. Its Completable operations persist startup facts, migrate stored pushes
 * and cookies, apply GDPR config, and open URLs or settings. It also carries the update contract
 * from UpdateInteractor.
 */
package app.splash

import app.gdpr2.GdprConfig
import app.model.Settings2
import app.model.RemoteConfig
import app.model.User
import source.BaseSource
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import pl.wp.qualano.data.entity.Channel

interface SplashInteractor2 : BaseSource, UpdateInteractor {

    fun getSettings(): Observable<Settings2>
    fun observeUser(): Single<User>
    fun observeChannels(): Observable<List<Channel>>
    /**
     * Returning Completable means callers learn only whether the work finished or failed, with no
     * value.
     */
    fun observeUpdateFlag(): Completable
    fun observeSettingsResult(): Single<RemoteConfig>
    fun observeLoginState(): Completable
    fun observeAdsEnabled(): Single<Boolean>
    fun getUserOnce(): Single<User>
    fun applyGdprConfig(gdprConfig: GdprConfig): Completable
    fun syncRemoteSettings(): Completable

    // actions
    fun trackLaunch(): Completable
    /**
     * Each action reports only completion or an error, so callers must chain it to order it after
     * other work.
     */
    fun saveUserSettings(user: User): Completable
    fun saveShouldBackgroundPlayingDialogBeDisplayed(): Completable
    fun deleteWorkersAndUpdateDeletionFlag(): Completable
    fun migratePushesToFirebase(): Completable
    fun openUrl(url: String): Completable
    fun countAppStartsFromApkInstallationAndSaveToDb(): Completable
    fun declineCookies(): Completable
    fun checkInstallationTypeAndSaveToDb(): Completable
    fun saveAppVersionToDb(): Completable
    fun migrateCookiesIfNeeded(): Completable
    fun openSettings(): Completable

    fun saveSettings(settings: Settings2): Completable
}
