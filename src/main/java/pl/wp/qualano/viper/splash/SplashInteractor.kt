/*
 * Implements the splash-screen startup steps as RxJava streams over injected repositories, remote
 * config, GDPR, migration and Realm-removal collaborators. Most settings steps read, modify and
 * write: getSettings emits the stored Settings2, a private copy helper changes one field, and
 * flatMapCompletable writes that copy back through settingsRepository.update. The user flow
 * fetches the remote user with a timeout, substitutes a default user when unauthorized, and stores
 * the result in the local repository. Several steps compare the stored appVersionCode with
 * APP_VERSION_CODE, so they only see a version change if they run before saveAppVersionToDb.
 */
package pl.wp.qualano.viper.splash

import app.analytics6.AnalyticsLogger
import androidx.work.WorkManager
import app.ui2.BaseInteractor
import app.core.DeviceTypeChecker
import migration.UserMigrator
import pl.wp.qualano.util.RealmRemover
import app.core.RemoteConfigSource
import app.core.SwitchStub
import app.core.UserPropertiesProvider
import app.core.flatMapCompletableToItem
import app.core.handleError
import app.gdpr.GdprConsentManager
import app.image.ImageLoader
import app.splash.SplashInteractor2
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.functions.Function
import app.logging2.LoggerHub
import app.model.Program
import app.model.RemoteConfig
import app.model.Settings2
import app.model.User
import org.joda.time.DateTime
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.entity.EpgProgram
import pl.wp.qualano.data.entity.InstallationType
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.persistent_cookie_storage.PersistentCookieStorage
import pl.wp.qualano.data.rdp.specification.base.channel.AllChannelsAscendingPositionSpecification
import pl.wp.qualano.data.rdp.specification.base.channel.GuestChannelsAscendingPositionSpecification
import pl.wp.qualano.data.rdp.specification.base.epg_channel.AllOwnedMelsaLixAndMelsaLixFromOwnedEpgProvidersCountSpecification
import pl.wp.qualano.data.rdp.specification.base.epg_program.EpgProgramsForDateBeforeTimestampSpecification
import pl.wp.qualano.data.rdp.specification.base.program.ProgramsForAllChannelsWithSpecificTimeFrameSpecification
import pl.wp.qualano.data.rdp.specification.base.settings.SettingsSpecification
import pl.wp.qualano.data.rdp.specification.base.user_details.UserDetailsSpecification
import pl.wp.qualano.data.rdp.specification.impl.dbflow.user_details.InvalidUserDBFlowSpecification
import pl.wp.qualano.tvod_details.exceptions.UserNotAuthorizedException
import app.gdpr2.GdprConfig
import analytics.events.RealmRemovalStatistic
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Provider

/**
 * Users come from two repositories, each with its own specification: the remote one is only read
 * in observeUser, and the local one is read, updated and pruned.
 */
class SplashInteractor(
    private val channelRepository: Repository<Channel>,
    private val allChannelsSpecification: AllChannelsAscendingPositionSpecification,
    private val guestChannelsSpecification: GuestChannelsAscendingPositionSpecification,
    private val settingsRepository: Repository<Settings2>,
    private val settingsSpecification: SettingsSpecification,
    private val countRepository: Repository<Int>,
    private val allOwnedMelsaLixAndMelsaLixFromOwnedEpgProvidersCountSpecification: AllOwnedMelsaLixAndMelsaLixFromOwnedEpgProvidersCountSpecification,
    private val epgProgramsRepository: Repository<EpgProgram>,
    private val programsRepository: Repository<Program>,
    private val epgProgramsForDateBeforeTimestampSpecificationFactory: EpgProgramsForDateBeforeTimestampSpecification.Factory,
    private val programsForAllChannelsWithSpecificTimeFrameSpecification: ProgramsForAllChannelsWithSpecificTimeFrameSpecification.Factory,
    private val remoteUserRepository: Repository<User>,
    private val remoteUserDetailsSpecification: UserDetailsSpecification,
    private val localUserRepository: Repository<User>,
    private val localUserDetailsSpecification: UserDetailsSpecification,
    private val gdprConfigSetter: GdprConsentManager,
    private val remoteConfigProvider: RemoteConfigSource,
    private val log: LoggerHub,
    private val imageLoader: ImageLoader,
    private val persistentCookieStorage: PersistentCookieStorage,
    private val oldVersionUserMigrator: UserMigrator,
    private val userPropertiesProviders: Set<UserPropertiesProvider>,
    private val workManager: Provider<WorkManager>,
    private val realmRemover: RealmRemover,
    private val firebasePushesSubscriber: SwitchStub,
    private val deviceTypeChecker: DeviceTypeChecker
) : BaseInteractor(), SplashInteractor2 {

    // If the count stream completes without a value, single substitutes EMPTY_COUNT_VALUE, giving
    // false. A count of 3 gives 3 > 0, so ads are enabled.
    override fun observeAdsEnabled(): Single<Boolean> = countRepository.count(allOwnedMelsaLixAndMelsaLixFromOwnedEpgProvidersCountSpecification)
        .single(EMPTY_COUNT_VALUE)
        .map(::hasOwnedChannels)

    override fun isFirstLaunch(): Boolean = oldVersionUserMigrator.needsMigration()

    // The reset must run before the increment. A stored version that differs from APP_VERSION_CODE
    // with 7 starts becomes 0, then 1. A matching version with 4 starts becomes 5.
    override fun countAppStartsFromApkInstallationAndSaveToDb(): Completable = getSettings()
        .map(::resetStartCounts)
        .map(::incrementAppStarts)
        .flatMapCompletable { settingsRepository.update(it) }

    // Removes programs in the frame from the Unix epoch up to local midnight that began today.
    // Programs from today onward are not part of that frame.
    override fun observeUpdateFlag(): Completable {
        val start = Date(UNIX_EPOCH)
        val end = DateTime().withTimeAtStartOfDay().toDate()
        return programsRepository.remove(programsForAllChannelsWithSpecificTimeFrameSpecification.create(start, end))
    }

    override fun declineCookies(): Completable = localUserRepository.remove(InvalidUserDBFlowSpecification)

    override fun checkForUpdate(): Completable = oldVersionUserMigrator.migrate()

    // fromCallable runs the providers only on subscription, so an exception thrown by any provider
    // surfaces as an error of the Completable.
    override fun saveUserSettings(user: User): Completable = Completable.fromCallable { notifyUserProperties(user) }

    // Deletes the old Realm on the computation scheduler. On success with true, a success
    // statistic is logged. Any error is logged as a failed removal and then swallowed by resuming
    // empty, so the Completable always completes.
    override fun openSettings(): Completable = Observable.fromCallable { shouldClearRealm() }
        .doOnError { logSplashError(it) }
        .doOnNext { logIfEnabled(it) }
        .onErrorResumeNext(Observable.empty())
        .ignoreElements()
        .subscribeOn(Schedulers.computation())

    // The remote fetch is capped at 3 seconds. A timeout error is not UserNotAuthorizedException,
    // so it propagates through fallbackUserOnUnauthorized. The fetched or default user is then
    // written locally, and firstOrError fails with NoSuchElementException if nothing was emitted.
    override fun observeUser(): Single<User> = remoteUserRepository.first(remoteUserDetailsSpecification)
        .timeout(APPLICATION_REQUESTS_TIMEOUT, TimeUnit.SECONDS)
        .onErrorResumeNext(Function { error: Throwable -> fallbackUserOnUnauthorized(error) })
        .flatMapCompletableToItem { updateLocalUser(it) }
        .firstOrError()

    // The flag is recomputed on each call from isFirstOrSecondLaunch on the stored settings.
    override fun saveShouldBackgroundPlayingDialogBeDisplayed(): Completable = getSettings()
        .map(::withBackgroundDialogFlag)
        .flatMapCompletable { settingsRepository.update(it) }

    override fun trackLaunch(): Completable = gdprConfigSetter.observeInitialConfig()

    override fun showUpdateError() {
        oldVersionUserMigrator.clear()
    }

    // The specification is chosen from the locally stored user: guests get the guest channel list,
    // and everyone else gets all channels, both ordered by ascending position. If no local user
    // exists, getUserOnce errors and so does this stream.
    override fun observeChannels(): Observable<List<Channel>> = getUserOnce().flatMapObservable { user ->
            val specification = when {
                user.isGuest -> guestChannelsSpecification
                else -> allChannelsSpecification
            }
            channelRepository.query(specification)
        }

    override fun openUrl(url: String): Completable = Completable.fromAction { loadImage(url) }

    // Work cancellation happens in doOnNext, after the flag is set but before it is persisted. The
    // WorkManager provider is resolved only when settings are actually emitted.
    override fun deleteWorkersAndUpdateDeletionFlag(): Completable {
        return getSettings()
            .map(::withMigratedFlag)
            .doOnNext { cancelWorkers() }
            .flatMapCompletable { settingsRepository.update(it) }
    }

    // The subscriber is switched to the stored pushesEnabled value before the migrated flag is
    // saved.
    override fun migratePushesToFirebase(): Completable {
        return getSettings()
            .map(::withFirstRunFlag)
            .doOnNext(::subscribePushes)
            .flatMapCompletable { settingsRepository.update(it) }
    }

    // Errors with NoSuchElementException when the local repository emits no user.
    override fun getUserOnce(): Single<User> = localUserRepository.first(localUserDetailsSpecification).firstOrError()

    override fun applyGdprConfig(gdprConfig: GdprConfig): Completable = gdprConfigSetter.updateConfig(gdprConfig)

    // Reports whether an old Realm still exists. A failure is passed to handleError and then
    // turned into false, so this stream does not error.
    fun getRealmRemovalStatus(): Observable<Boolean> = Observable.fromCallable { shouldRemoveRealm() }
        .doOnError { logRealmRemovalError(it) }
        .onErrorReturn { false }

    private fun hasOwnedChannels(count: Int): Boolean = count > EMPTY_ADS_COUNT

    // Start counts are only reset when the stored version code differs from APP_VERSION_CODE.
    private fun resetStartCounts(settings: Settings2): Settings2 =
        when (settings.appVersionCode) {
            APP_VERSION_CODE -> settings
            else -> settings.copy(startsFromInstallation = 0)
        }

    private fun incrementAppStarts(settings: Settings2): Settings2 {
        val startCounts = settings.startsFromInstallation + 1
        return settings.copy(startsFromInstallation = startCounts)
    }

    override fun getSettings(): Observable<Settings2> = settingsRepository.first(settingsSpecification)

    override fun observeSettingsResult(): Single<RemoteConfig> = remoteConfigProvider.getRemoteConfig()

    // A version change marks the installation as UPDATE. The Realm-removal check then runs, but
    // its result does not change what is saved.
    override fun checkInstallationTypeAndSaveToDb(): Completable = getSettings()
        .map(::withUpdateInstallationType)
        .flatMap { settings -> combineWithSettings(settings) }
        .flatMapCompletable { settingsRepository.update(it) }

    override fun saveAppVersionToDb(): Completable = getSettings()
        .map(::withAppVersion)
        .flatMapCompletable { settingsRepository.update(it) }

    override fun migrateCookiesIfNeeded(): Completable = persistentCookieStorage.migrateCookiesIfNeeded()

    // Deletes EPG programs matched for the current instant, in milliseconds since the epoch.
    override fun observeLoginState(): Completable =
        epgProgramsRepository.remove(epgProgramsForDateBeforeTimestampSpecificationFactory.create(DateTime().millis))

    // Fetches remote config only for its side effects; the value is dropped, but a fetch error
    // still fails the Completable.
    override fun syncRemoteSettings(): Completable =
        remoteConfigProvider.getRemoteConfig().ignoreElement()

    override fun saveSettings(settings: Settings2): Completable = settingsRepository.update(settings)

    private fun withUpdateInstallationType(settings: Settings2): Settings2 {
        return when (settings.appVersionCode) {
            APP_VERSION_CODE -> settings
            else -> settings.copy(installationType = InstallationType.UPDATE)
        }
    }

    // The Boolean is ignored and the incoming settings are re-emitted once. Because
    // getRealmRemovalStatus maps errors to false, the settings write in
    // checkInstallationTypeAndSaveToDb still proceeds after a failed check.
    private fun combineWithSettings(settings: Settings2): Observable<Settings2> = getRealmRemovalStatus()
        .map { shouldReset -> settings }

    private fun withAppVersion(settings: Settings2): Settings2 = settings.copy(appVersionCode = APP_VERSION_CODE)

    private fun withBackgroundDialogFlag(settings: Settings2): Settings2 =
        settings.copy(shouldBackgroundPlayingDialogBeDisplayed = settings.isFirstOrSecondLaunch())

    // areWorkersDeleted is set to true unconditionally; cancellation itself happens in
    // deleteWorkersAndUpdateDeletionFlag.
    private fun withMigratedFlag(settings: Settings2): Settings2 =
        settings.copy(areWorkersDeleted = true)

    private fun withFirstRunFlag(settings: Settings2): Settings2 =
        settings.copy(arePushesMigratedToFirebase = true)

    private fun notifyUserProperties(user: User) {
        // Every registered provider receives the same user and current screen type; the iteration
        // order follows the injected Set.
        userPropertiesProviders.forEach { it.setUserProperties(user, deviceTypeChecker.screenType) }
    }

    private fun logSplashError(cause: Throwable) {
        // The statistic is dispatched only to AnalyticsLogger.
        log.dispatchStatistic(RealmRemovalStatistic(success = false, cause = cause), listOf(AnalyticsLogger::class))
    }

    private fun logIfEnabled(shouldClearRealm: Boolean) {
        if (shouldClearRealm) {
            log.dispatchStatistic(RealmRemovalStatistic(success = true), listOf(AnalyticsLogger::class))
        }
    }

    // Returns the Boolean from deleteOldRealm; openSettings logs success only when it is true.
    private fun shouldClearRealm(): Boolean = realmRemover.deleteOldRealm()

    private fun shouldRemoveRealm(): Boolean = realmRemover.oldRealmExists()

    private fun logRealmRemovalError(cause: Throwable) {
        cause.handleError()
    }

    // An unauthorized user is replaced with an empty default user instead of failing.
    private fun fallbackUserOnUnauthorized(error: Throwable): Observable<User> {
        return when (error) {
            is UserNotAuthorizedException -> Observable.fromCallable(::createDefaultUser)
            else -> Observable.error(error)
        }
    }

    // A no-argument User is what observeUser stores locally in place of an unauthorized remote
    // user.
    private fun createDefaultUser() = User()

    private fun updateLocalUser(user: User): Completable = localUserRepository.update(user)

    private fun loadImage(url: String) {
        imageLoader.preload(url)
    }

    private fun cancelWorkers() {
        workManager.get().cancelAllWork()
    }

    private fun subscribePushes(settings: Settings2) {
        firebasePushesSubscriber.setEnabled(settings.pushesEnabled)
    }

    // APP_VERSION_CODE is the value stored settings are compared against and written by
    // saveAppVersionToDb. EMPTY_ADS_COUNT is the count that must be exceeded for ads.
    // APPLICATION_REQUESTS_TIMEOUT is in seconds, and UNIX_EPOCH is zero milliseconds.
    companion object {
        private const val EMPTY_COUNT_VALUE = 0
        private const val EMPTY_ADS_COUNT = 0
        private const val APPLICATION_REQUESTS_TIMEOUT = 3L
        private const val UNIX_EPOCH = 0L
        private const val APP_VERSION_CODE = 1723089852
    }
}
