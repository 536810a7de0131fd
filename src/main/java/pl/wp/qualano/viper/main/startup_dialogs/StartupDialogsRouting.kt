package pl.wp.qualano.viper.main.startup_dialogs

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import ao.PushPermissionView
import bf.UpdateInfoBundle
import en.StartupDialogsContract
import g9.Completable
import g9.Observable
import h6.BaseRouting
import ii.UpdateProvider
import io.reactivex.subjects.PublishSubject
import pc.ToastHelper
import pl.wp.qualano.viper._base.dialog.ViperGenericDialogFragment
import pl.wp.qualano.viper.background_playing.BackgroundPlayingDialog
import pl.wp.qualano.viper.push_permission.PushPermissionDialog
import qk.BackgroundPlayingView
import ql.CardVerificationStarter
import r6.BaseView
import sp.showDialog
import vh.DeviceUtils
import vh.exhaustive

/**
 * Emits a startup event on each activity resume while attached and opens dialogs only when an
 * activity is present.
 */
class StartupDialogsRouting(
    private val cardVerificationStarter: CardVerificationStarter,
    private val updateProvider: UpdateProvider,
) : BaseRouting<AppCompatActivity>(), StartupDialogsContract, DefaultLifecycleObserver {

    private val unitSubject = PublishSubject.create<Unit>()
    private var disposables = ToastHelper()

    /* BackgroundPlayingDialog */

    private var backgroundPlayingFragment: ViperGenericDialogFragment<BackgroundPlayingView>? = null

    /**
     * The field is never assigned here, so each call builds a new BackgroundPlayingDialog.
     */
    private fun getBackgroundPlayingFragment() = backgroundPlayingFragment ?: BackgroundPlayingDialog()

    override fun showBackgroundPlaying() {
        activity?.let { getBackgroundPlayingFragment().showDialog(it) }.exhaustive
    }

    /* PushPermissionDialog */

    private var pushPermissionFragment: ViperGenericDialogFragment<PushPermissionView>? = null

    /**
     * The field is never assigned here, so each call builds a new PushPermissionDialog.
     */
    private fun getPushPermissionFragment() = pushPermissionFragment ?: PushPermissionDialog()

    override fun isPushPermissionRequired(): Boolean {
        // With no activity attached, no permission prompt is reported as required.
        return activity?.let(DeviceUtils::isPushPermissionNeeded) ?: false
    }

    override fun showPushPermission() {
        activity?.let { getPushPermissionFragment().showDialog(it) }.exhaustive
    }

    /* Card Verification */

    override fun startCardVerification() {
        activity?.let(cardVerificationStarter::start).exhaustive
    }

    /* General */

    override fun getStartupEvents(): Observable<Unit> = unitSubject

    override fun onResume(owner: LifecycleOwner) {
        // Fires on every resume, not only the first, so subscribers see one event per return to
        // the foreground.
        unitSubject.onNext(Unit)
    }

    override fun attach(view: BaseView) {
        super.attach(view)
        // Observing starts after super.attach, because the activity only exists once the base
        // class has attached.
        activity?.lifecycle?.addObserver(this)
    }

    override fun detach(activityFinishing: Boolean) {
        // The observer is removed before super.detach, while the activity is still reachable, so
        // no resume events arrive afterwards.
        activity?.lifecycle?.removeObserver(this)
        // The update provider is released here, so subscribers to its update streams should not
        // expect emissions after detach.
        updateProvider.detach()
        super.detach(activityFinishing)
    }

    override fun showMessage(message: String) {
        activity?.let { disposables.toast.show(it, message) }
    }

    /* Update */

    override fun observeUpdates(): Observable<Unit> {
        return updateProvider.observeUpdates()
    }

    override fun checkUpdates(): Completable {
        return updateProvider.checkUpdates()
    }

    override fun observeUpdateInfo(): Observable<UpdateInfoBundle> {
        return updateProvider.observeUpdateInfo()
    }

    override fun showUpdateInfo(updateInfoBundle: UpdateInfoBundle) {
        // Without an attached activity the update info is dropped rather than queued.
        activity?.let { updateProvider.showUpdateInfo(updateInfoBundle, it) }
    }

    override fun refreshUpdates() {
        updateProvider.refreshUpdates()
    }
}
