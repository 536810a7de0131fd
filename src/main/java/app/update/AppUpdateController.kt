/*
 * Declares the in-app update operations: update bundles and install-completed events as Rx
 * streams, starting a flow from an activity, matching result request codes, and completing or
 * unregistering.
 */
package app.update

import androidx.appcompat.app.AppCompatActivity
import app.model.UpdateInfoBundle
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface AppUpdateController {
    fun getInstallCompletedEvents(): Observable<Unit>

    fun unregister()

    fun startUpdateFlow(updateInfoBundle: UpdateInfoBundle, activity: AppCompatActivity)

    fun getUpdateBundles(): Observable<UpdateInfoBundle>

    fun startUpdate(): Completable

    fun isUpdateRequest(requestCode: Int): Boolean

    fun completeUpdate()

    fun isImmediateUpdateAvailable(): Single<Boolean>
}
