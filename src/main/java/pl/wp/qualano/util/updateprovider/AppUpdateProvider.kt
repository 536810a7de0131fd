/*
 * Decides whether and how to offer an in-app update through the Play Core AppUpdateManager,
 * combining the store's AppUpdateInfo with a priority read from app config. getAppUpdateInfo feeds
 * both getUpdateIfAvailable and startUpdate, which pair the info with a FLEXIBLE or IMMEDIATE type
 * derived from that priority. Two PublishSubjects carry results out: resumed immediate updates
 * join the initial check in observeUpdateBundles, and finished downloads reach
 * observeInstallCompleted. The install listener is registered at construction and stays registered
 * until stop() is called.
 */
package pl.wp.qualano.util.updateprovider

import androidx.appcompat.app.AppCompatActivity
import bf.UpdateInfoBundle
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import ii.UpdateProvider
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import pl.wp.qualano.util.mapSingleToMaybe
import vh.ConfigProvider
import vh.DeviceTypeChecker

class AppUpdateProvider(
    private val appUpdateManager: AppUpdateManager,
    private val configProvider: ConfigProvider,
    private val deviceTypeChecker: DeviceTypeChecker
) : UpdateProvider, InstallStateUpdatedListener {

    /**
     * Receives a bundle only when startImmediateUpdate finds a developer-triggered update already
     * in progress; as a PublishSubject it gives nothing to subscribers that arrive after the
     * emission.
     */
    private val resumeUpdateEvents = PublishSubject.create<UpdateInfoBundle>()
    private val installCompletedEvents = PublishSubject.create<Unit>()

    /**
     * Each subscriber gets at most one bundle from an availability check plus any later resumed
     * immediate updates; the Maybe is built here but runs anew for each subscription.
     */
    private val updateBundles: Observable<UpdateInfoBundle> =  resumeUpdateEvents.mergeWith(getUpdateIfAvailable())

    init {
        appUpdateManager.registerListener(this)
    }

    override fun observeInstallCompleted(): PublishSubject<Unit> {
        return installCompletedEvents
    }

    override fun onStateUpdate(state: InstallState) {
        // Only the DOWNLOADED status is forwarded; other install states are ignored.
        if (state.installStatus() == InstallStatus.DOWNLOADED) observeInstallCompleted().onNext(Unit)
    }

    override fun stop() {
        appUpdateManager.unregisterListener(this)
    }

    override fun startUpdate(): Completable {
        // Unlike getUpdateIfAvailable, no availability filter is applied, so an update already in
        // progress still reaches startUpdateFromBundle; an empty Maybe (TV device or no update
        // type) completes without action.
        return getAppUpdateInfo()
            .flatMap { mapToUpdateBundle(it) }
            .flatMapCompletable { startUpdateFromBundle(it) }
    }

    override fun startUpdateFlow(updateInfoBundle: UpdateInfoBundle, activity: AppCompatActivity) {
        appUpdateManager.startUpdateFlowForResult(
            updateInfoBundle.appUpdateInfo, updateInfoBundle.updateType.value, activity, RC_UPDATE
        )
    }

    override fun completeUpdate() {
        appUpdateManager.completeUpdate()
    }

    override fun isUpdateRequestCode(requestCode: Int) = requestCode == RC_UPDATE

    override fun isUpdateAvailable(): Single<Boolean> {
        // True only when the config priority maps to IMMEDIATE; a flexible update or an empty
        // result gives false.
        return getUpdateIfAvailable()
            .map { it.updateType == UpdateType.IMMEDIATE }
            .toSingle(false)
    }

    override fun observeUpdateBundles(): Observable<UpdateInfoBundle> {
        return updateBundles
    }

    private fun startUpdateFromBundle(updateBundle: UpdateInfoBundle): Completable {
        val appUpdateInfo = updateBundle.appUpdateInfo
        val updateType = updateBundle.updateType
        return when(updateType) {
            UpdateType.IMMEDIATE ->  startImmediateUpdate(appUpdateInfo)
            UpdateType.FLEXIBLE ->  startFlexibleUpdate(appUpdateInfo)
        }
    }

    fun startFlexibleUpdate(appUpdateInfo: AppUpdateInfo): Completable {
        // Emits install-completed at once when a flexible download finished earlier; otherwise
        // completes with no effect.
        return Completable.fromAction { if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) observeInstallCompleted().onNext(Unit) }
    }

    fun startImmediateUpdate(appUpdateInfo: AppUpdateInfo): Completable {
        // Re-emits an in-progress immediate update so observers of observeUpdateBundles can
        // restart its flow.
        return Completable.fromAction { if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) resumeUpdateEvents.onNext(UpdateInfoBundle(appUpdateInfo, UpdateType.IMMEDIATE)) }
    }

    fun getUpdateIfAvailable(): Maybe<UpdateInfoBundle> {
        return getAppUpdateInfo()
            .filter { it.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE }
            .flatMap { mapToUpdateBundle(it) }
            .filter { it.appUpdateInfo.isUpdateTypeAllowed(it.updateType.value) }
    }

    fun mapToUpdateBundle(appUpdateInfo: AppUpdateInfo): Maybe<UpdateInfoBundle> {
        return getUpdateType(appUpdateInfo.availableVersionCode())
            .map { UpdateInfoBundle(appUpdateInfo, it) }
    }

    // update info is only fetched on non-TV devices
    fun getAppUpdateInfo(): Maybe<AppUpdateInfo> {
        return Single.fromCallable { deviceTypeChecker.isTvDevice() }
            .filter { !it }
            .flatMapSingleElement { fetchAppUpdateInfo(it) }
    }

    fun getUpdateType(publishedVersionCode: Int): Maybe<UpdateType> {
        return getUpdatePriority(publishedVersionCode)
            .mapSingleToMaybe {
                when {
                    // For example, matching entries with priorities 2 and 4 give 4, hence
                    // IMMEDIATE; no matching entry gives 0, which falls to null and so to no
                    // update type.
                    it == 1 || it == 2 || it == 3 -> UpdateType.FLEXIBLE
                    it == 4 || it == 5 -> UpdateType.IMMEDIATE
                    else -> null
                }
            }
    }

    fun getUpdatePriority(publishedVersionCode: Int): Single<Int> {
        // singleOrError needs the config stream to emit exactly one item and complete; an empty
        // stream or a second item fails the Single.
        return configProvider.observeConfig().singleOrError()
            .map { config ->
                // get all entries newer than RELEASE_DATE and not above the published version code
                config.updates
                    .filter { it.date > RELEASE_DATE && it.date <= publishedVersionCode }
                    // take highest priority from set
                    .maxByOrNull { it.priority }?.priority ?: 0
            }
    }

    private fun fetchAppUpdateInfo(it: Boolean): Single<AppUpdateInfo> {
        // Wraps the Play Core task in a Single: its success value or failure exception ends the
        // Single.
        return Single.create { emitter ->
            appUpdateManager.appUpdateInfo
                .addOnSuccessListener { emitter.onSuccess(it) }
                .addOnFailureListener { emitter.onError(it) }
        }
    }


    companion object {
        /**
         * Used both when starting the update flow and when matching the activity result in
         * isUpdateRequestCode.
         */
        const val RC_UPDATE = 3377
        private const val RELEASE_DATE = 1721332013
    }
}
