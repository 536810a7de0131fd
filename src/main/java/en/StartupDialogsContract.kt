package en

import app.model.UpdateInfoBundle
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * What the main screen's startup dialogs presenter asks of its routing: the dialogs it opens, the
 * resume events and the in-app update flow.
 */
interface StartupDialogsContract {
    val isTvDevice: Boolean
    fun showBackgroundPlaying()
    fun isPushPermissionRequired(): Boolean
    fun showPushPermission()
    fun startCardVerification()
    fun showAgreementBlockade()
    fun getStartupEvents(): Observable<Unit>
    fun showMessage(message: String)
    fun observeUpdates(): Observable<Unit>
    fun checkUpdates(): Completable
    fun observeUpdateInfo(): Observable<UpdateInfoBundle>
    fun showUpdateInfo(updateInfoBundle: UpdateInfoBundle)
    fun refreshUpdates()
}
