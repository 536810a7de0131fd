/*
 * Serves as the startup view: it opens startup dialogs such as card verification, push permission,
 * background playing, GDPR consents and the ZalriNia dialog on the held activity, and it exposes
 * the update controller's streams and actions. Every dialog and update-flow call except
 * completeUpdate does nothing while no activity is held. attach and unbind hand this object to the
 * activity's lifecycle, and unbind also unregisters the update controller. Activity resumes are
 * passed on to subscribers through a subject.
 */
package app.startup

import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.base.BaseActivityHolder
import app.cardverification2.CardVerificationDialogLauncher
import app.context.ContextHolder
import app.core.isTvDevice
import app.core.tryLogError
import app.dialog.queue.enqueueFragment
import app.gdpr.GdprConsentsCreator
import app.zalrinia.dialog.ZalriNiaDialogLauncher
import app.model.UpdateInfoBundle
import app.update.AppUpdateController
import io.reactivex.subjects.PublishSubject
import pl.wp.qualano.usecase.ZalriNiaDialogType
import pl.wp.qualano.viper.background_playing.BackgroundPlayingDialog
import pl.wp.qualano.viper.push_permission.PushPermissionDialog
import xk.o_2

class AppStartupPresenter(
    private val cardVerificationStarter: CardVerificationDialogLauncher,
    private val updateProvider: AppUpdateController,
    private val zalriNiaDialogStarter: ZalriNiaDialogLauncher,
    private val gdprConsentsCreator: GdprConsentsCreator,
    private val pushPermissionDialog: nl.a_2<PushPermissionDialog>,
    private val backgroundPlayingDialog: nl.a_2<BackgroundPlayingDialog>
) : BaseActivityHolder<AppCompatActivity>(), StartupView, DefaultLifecycleObserver {

    /**
     * A PublishSubject does not replay, so a subscriber attached after a resume does not see that
     * resume.
     */
    private val resumeEvents = PublishSubject.create<Unit>()

    /**
     * Each read asks the controller again instead of keeping one stream.
     */
    override val updateInfoStream: o_2<UpdateInfoBundle>
        get() = updateProvider.getUpdateBundles()

    /**
     * Each call takes a dialog from the provider and queues it on the held activity.
     */
    override fun showPushPermissionDialog() {
        activity?.run {
            enqueueFragment(pushPermissionDialog.get(), this)
        }.tryLogError()
    }

    /**
     * The update controller is unregistered on every unbind, whatever the value of retainInstance.
     */
    override fun unbind(retainInstance: Boolean) {
        (activity as? ComponentActivity)?.lifecycle?.g(this)
        updateProvider.unregister()
        super.unbind(retainInstance)
    }

    override val updateEvents: o_2<Unit>
        get() = updateProvider.getInstallCompletedEvents()

    /**
     * Each read calls startUpdate on the controller again, so reading the property twice makes the
     * call twice.
     */
    override val updateState: xk.a_2
        get() = updateProvider.startUpdate()

    override fun showZalriNiaDialog(type: ZalriNiaDialogType) {
        activity?.let {
            zalriNiaDialogStarter.show(it, type)
        }
    }

    /**
     * activity is read only after super.attach has run.
     */
    override fun attach(contextHolder: ContextHolder) {
        super.attach(contextHolder)
        (activity as? ComponentActivity)?.lifecycle?.c(this)
    }

    override fun showBackgroundPlayingDialog() {
        activity?.run {
            enqueueFragment(backgroundPlayingDialog.get(), this)
        }.tryLogError()
    }

    override fun completeUpdate() {
        updateProvider.completeUpdate()
    }

    override val isActivityAlive: Boolean
        get() = activity?.isTvDevice() ?: false

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    /**
     * Each resume emits one Unit to the subscribers of resumeEventsObservable.
     */
    override fun onResume(owner: LifecycleOwner) {
        resumeEvents.onNext(Unit)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override val resumeEventsObservable: o_2<Unit>
        get() = resumeEvents

    /**
     * A new consents dialog is created on every call.
     */
    override fun showGdprConsents() {
        activity?.let {
            gdprConsentsCreator.create()
                .show(it)
        }
    }

    /**
     * The update flow runs with the held activity. If no activity is held, the bundle is dropped.
     */
    override fun startUpdate(updateInfoBundle: UpdateInfoBundle) {
        activity?.run {
            updateProvider.startUpdateFlow(updateInfoBundle, this)
        }
    }

    override fun startCardVerification() {
        activity?.run {
            cardVerificationStarter.showDialog(this)
        }.tryLogError()
    }
}
