/*
 * Decides through the Play in-app update manager whether a newer app version should be installed
 * and, from remote-config update entries, picks a flexible or an immediate flow. observeUpdateInfo
 * gates every query on a release build and the device check; bundleForInfo then turns the highest
 * matching remote priority into an update type, and an empty result ends the chain. Pushed bundles
 * and download-finished signals go out through two subjects, fed by startImmediateUpdate,
 * startFlexibleUpdate and the install-state listener. The listener is registered on construction,
 * so unregister must be called once the owner is done.
 */
package app.update

import androidx.appcompat.app.AppCompatActivity
import app.core.DeviceTypeChecker
import app.core.RemoteConfigSource
import app.core.mapNotNull
import app.model.UpdateInfoBundle
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.zipWith
import io.reactivex.subjects.PublishSubject
import pl.wp.qualano.usecase.IsReleaseBuildUseCase
import pl.wp.qualano.util.updateprovider.UpdateType

class InAppUpdateManager(
    private val appUpdateManager: AppUpdateManager,
    private val configProvider: RemoteConfigSource,
    private val deviceTypeChecker: DeviceTypeChecker,
    private val isReleaseBuild: IsReleaseBuildUseCase,
) : AppUpdateController, InstallStateUpdatedListener {

    /**
     * Carries bundles pushed by startImmediateUpdate so subscribers of getUpdateBundles can resume
     * an immediate update that is already in progress.
     */
    private val updateBundleSubject = PublishSubject.create<UpdateInfoBundle>()
    /**
     * Emits once per downloaded-state report from either the listener or startFlexibleUpdate; late
     * subscribers get no earlier values.
     */
    private val installEventSubject = PublishSubject.create<Unit>()

    /**
     * The Maybe half is cold: each subscriber triggers its own availability check that emits at
     * most one bundle, after which only subject pushes arrive.
     */
    private val updateBundles: Observable<UpdateInfoBundle> = updateBundleSubject.mergeWith(observeAvailableBundles())

    init {
        // From here the manager holds a reference to this instance until unregister is called.
        appUpdateManager.registerListener(this)
    }

    override fun onStateUpdate(state: InstallState) {
        if (state.installStatus() == DOWNLOADED) {
            installEventSubject.onNext(Unit)
        }
    }

    override fun unregister() {
        appUpdateManager.unregisterListener(this)
    }

    override fun startUpdateFlow(updateInfoBundle: UpdateInfoBundle, activity: AppCompatActivity) {
        // The fixed request code is what lets isUpdateRequest recognise the activity result of
        // this flow later.
        appUpdateManager.startUpdateFlowForResult(
            updateInfoBundle.appUpdateInfo,
            updateInfoBundle.updateType.value,
            activity,
            UPDATE_REQUEST_CODE,
        )
    }

    override fun getUpdateBundles(): Observable<UpdateInfoBundle> {
        return updateBundles
    }

    override fun startUpdate(): Completable {
        // Unlike observeAvailableBundles this path skips the availability filter, so it also
        // reaches updates that are already downloaded or already running.
        return observeUpdateInfo().flatMap { appUpdateInfo ->
            bundleForInfo(appUpdateInfo)
        }.flatMapCompletable { updateBundle ->
            val appUpdateInfo = updateBundle.appUpdateInfo
            when (val updateType = updateBundle.updateType) {
                UpdateType.FLEXIBLE -> startFlexibleUpdate(appUpdateInfo)
                UpdateType.IMMEDIATE -> startImmediateUpdate(appUpdateInfo)
            }
        }
    }

    override fun isUpdateRequest(requestCode: Int): Boolean {
        return requestCode == UPDATE_REQUEST_CODE
    }

    override fun completeUpdate() {
        appUpdateManager.completeUpdate()
    }

    override fun getInstallCompletedEvents(): PublishSubject<Unit> {
        return installEventSubject
    }

    override fun isImmediateUpdateAvailable(): Single<Boolean> {
        // An empty check, such as a non-release build or no matching priority, yields false
        // instead of an error.
        return observeAvailableBundles()
            .map { updateBundle -> updateBundle.updateType == UpdateType.IMMEDIATE }
            .toSingle(false)
    }

    private fun observeAvailableBundles(): Maybe<UpdateInfoBundle> {
        return observeUpdateInfo()
            .filter { appUpdateInfo ->
                appUpdateInfo.updateAvailability() == UPDATE_AVAILABLE
            }
            .flatMap { appUpdateInfo ->
                bundleForInfo(appUpdateInfo)
            }.filter { updateBundle ->
                val appUpdateInfo = updateBundle.appUpdateInfo
                // Drops a bundle whose chosen type the store info does not allow, so an immediate
                // priority never falls back to a flexible flow.
                appUpdateInfo.isUpdateTypeAllowed(updateBundle.updateType.value)
            }
    }

    private fun observeUpdateInfo(): Maybe<AppUpdateInfo> {
        // Completes empty unless the build is a release and the device check passes; only then is
        // the update manager queried.
        return Single.fromCallable { deviceTypeChecker }
            .zipWith(isReleaseBuild())
            .filter { (_, isReleaseBuild) ->
                isReleaseBuild
            }
            .map {
                it.first
            }
            .filter { deviceTypeChecker ->
                deviceTypeChecker.isWearable() && !deviceTypeChecker.isTelevision()
            }
            .flatMapSingleElement { _ ->
                Single.create<AppUpdateInfo> { emitter ->
                    val infoTask = appUpdateManager.appUpdateInfo
                    // The task callbacks bridge into the Single, so a failed query reaches
                    // subscribers as an error rather than as an empty result.
                    infoTask.addOnSuccessListener { appUpdateInfo ->
                        emitter.onSuccess(appUpdateInfo)
                    }
                    infoTask.addOnFailureListener { exception ->
                        emitter.onError(exception)
                    }
                }
            }
    }

    private fun bundleForInfo(appUpdateInfo: AppUpdateInfo): Maybe<UpdateInfoBundle> {
        return getUpdateType(appUpdateInfo.availableVersionCode())
            .map { updateType ->
                UpdateInfoBundle(appUpdateInfo, updateType)
            }
    }

    private fun getUpdateType(availableVersionCode: Int): Maybe<UpdateType> {
        return getLatestVersionCode(availableVersionCode)
            .mapNotNull { versionCode ->
                when (versionCode) {
                    // Priorities 1 to 3 choose a flexible update and 4 to 5 an immediate one; the
                    // 0 default and any other value become null and leave the Maybe empty.
                    1,
                    2,
                    3,
                    -> UpdateType.FLEXIBLE

                    4,
                    5,
                    -> UpdateType.IMMEDIATE

                    else -> null
                }
            }
    }

    private fun getLatestVersionCode(availableVersionCode: Int): Single<Int> {
        // Outside a release build updateInfo is treated as absent, so the result falls through to
        // 0.
        return configProvider.getRemoteConfig().zipWith(isReleaseBuild()).map { (remoteConfig, isReleaseBuild) ->
            val updateInfo = remoteConfig.updateInfo.takeIf { isReleaseBuild }
            // Only entries with versions from MINIMUM_UPDATE_VERSION up to the offered version
            // count; e.g. offered 1723089900 with entries 1723089860 (priority 2) and 1723089999
            // (priority 5) keeps only the first, giving 2 and so a flexible update.
            updateInfo?.filter { update ->
                update.version in MINIMUM_UPDATE_VERSION..availableVersionCode
            }?.maxByOrNull { update ->
                update.updatePriority
            }?.updatePriority ?: 0
        }
    }

    private fun startFlexibleUpdate(appUpdateInfo: AppUpdateInfo): Completable {
        return Completable.fromAction {
            // An update downloaded before this call gets the same signal the listener would send,
            // letting the owner offer completeUpdate.
            if (appUpdateInfo.installStatus() == DOWNLOADED) {
                installEventSubject.onNext(Unit)
            }
        }
    }

    private fun startImmediateUpdate(appUpdateInfo: AppUpdateInfo): Completable {
        return Completable.fromAction {
            // Re-emitting the bundle lets a getUpdateBundles subscriber restart the interrupted
            // immediate flow through startUpdateFlow.
            if (appUpdateInfo.updateAvailability() == DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                updateBundleSubject.onNext(UpdateInfoBundle(appUpdateInfo, UpdateType.IMMEDIATE))
            }
        }
    }

    private companion object {
        /**
         * Compared by isUpdateRequest against incoming activity results.
         */
        const val UPDATE_REQUEST_CODE = 3377
        const val UPDATE_AVAILABLE = 2
        const val DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS = 3
        const val DOWNLOADED = 11
        const val MINIMUM_UPDATE_VERSION = 1723089853
    }
}
