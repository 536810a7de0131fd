/*
 * Carries out the Android side of the startup dialogs contract on whichever AppCompatActivity is
 * attached: queueing the background-playing and push-permission dialogs, starting card
 * verification, showing the non-cancelable consent blockade and showing toasts. Update work is
 * passed to AppUpdateController. Every action that needs the activity does nothing while none is
 * attached. attach registers this object as a lifecycle observer, so each onResume emits on the
 * startup events stream; detach removes the observer and unregisters the update controller before
 * the base detach.
 */
package pl.wp.qualano.viper.main.startup_dialogs

import android.content.pm.ActivityInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.cardverification2.CardVerificationDialogLauncher
import app.core.ToastManager
import app.core.isTvDevice
import app.dialog.queue.enqueueFragment
import app.model.UpdateInfoBundle
import app.push.PushSettingsView
import app.update.AppUpdateController
import be.BaseActivityHolder
import consent2.ConsentDisplayFactory
import en.StartupDialogsContract
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import notifications.hasNotificationsEnabled
import pl.wp.qualano.viper._base.dialog.ViperGenericDialogFragment
import pl.wp.qualano.viper.background_playing.BackgroundPlayingDialog
import pl.wp.qualano.viper.push_permission.PushPermissionDialog
import app.backgroundplaying.BackgroundPlayingView

class StartupDialogsRouting(
    private val cardVerificationStarter: CardVerificationDialogLauncher,
    private val updateProvider: AppUpdateController,
) : BaseActivityHolder<AppCompatActivity>(), StartupDialogsContract, DefaultLifecycleObserver {

    /**
     * A PublishSubject sends only to current subscribers, so a resume that happens before
     * getStartupEvents is subscribed is lost rather than replayed.
     */
    private val unitSubject = PublishSubject.create<Unit>()

    /* BackgroundPlayingDialog */

    private var backgroundPlayingFragment: ViperGenericDialogFragment<BackgroundPlayingView>? = null

    private fun getBackgroundPlayingFragment() = backgroundPlayingFragment ?: BackgroundPlayingDialog()

    override fun showBackgroundPlaying() {
        activity?.let { getBackgroundPlayingFragment().enqueueFragment(it) }
    }

    /* PushPermissionDialog */

    private var pushPermissionFragment: ViperGenericDialogFragment<PushSettingsView>? = null

    private fun getPushPermissionFragment() = pushPermissionFragment ?: PushPermissionDialog()

    /**
     * False when no activity is attached.
     */
    override val isTvDevice: Boolean
        get() = activity?.isTvDevice() ?: false

    override fun isPushPermissionRequired(): Boolean {
        // Permission counts as required only when an activity is attached and its notifications
        // are disabled; with no activity the result is false, so no prompt is requested.
        return activity?.let { !it.hasNotificationsEnabled() } ?: false
    }

    override fun showPushPermission() {
        activity?.let { getPushPermissionFragment().enqueueFragment(it) }
    }

    /* Card Verification */

    override fun startCardVerification() {
        activity?.let(cardVerificationStarter::showDialog)
    }

    /* Agreement blockade */

    override fun showAgreementBlockade() {
        // A TV stays in landscape: the page's portrait default is a phone's.
        activity?.let { ConsentDisplayFactory().create().show(it, "", cancelable = false,
            screenOrientation = if (isTvDevice) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) }
    }

    /* General */

    override fun getStartupEvents(): Observable<Unit> = unitSubject

    /**
     * Every resume, including the first one after attach, pushes one Unit, so subscribers can
     * react each time the screen returns to the foreground.
     */
    override fun onResume(owner: LifecycleOwner) {
        unitSubject.onNext(Unit)
    }

    override fun attach(view: Any?) {
        super.attach(view)
        // If no activity is available here, the observer is never added and getStartupEvents never
        // emits.
        activity?.lifecycle?.addObserver(this)
    }

    override fun detach(activityFinishing: Boolean) {
        // Runs before super.detach so that activity can still be read to remove the observer, and
        // so the update controller is released along with the screen.
        activity?.lifecycle?.removeObserver(this)
        updateProvider.unregister()
        super.detach(activityFinishing)
    }

    override fun showMessage(message: String) {
        activity?.let { ToastManager.showTextToast(it, message) }
    }

    /* Update */

    override fun observeUpdates(): Observable<Unit> {
        return updateProvider.getInstallCompletedEvents()
    }

    override fun checkUpdates(): Completable {
        // The update methods delegate straight to updateProvider and need no activity; only
        // showUpdateInfo needs one, because startUpdateFlow takes the activity.
        return updateProvider.startUpdate()
    }

    override fun observeUpdateInfo(): Observable<UpdateInfoBundle> {
        return updateProvider.getUpdateBundles()
    }

    override fun showUpdateInfo(updateInfoBundle: UpdateInfoBundle) {
        activity?.let { updateProvider.startUpdateFlow(updateInfoBundle, it) }
    }

    override fun refreshUpdates() {
        updateProvider.completeUpdate()
    }
}
