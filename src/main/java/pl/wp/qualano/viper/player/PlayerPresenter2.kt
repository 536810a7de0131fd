/*
 * Activity-bound helper that implements PlayerView2. It shows the guest toast and multiroom
 * dialog, routes package purchases, turns orientation into full-screen states and relays live-chat
 * state from the activity-scoped LiveChatViewModel. onAttach creates the orientation monitor,
 * enables it on phones and pushes true into attachedSubject; onDetach disables it on phones and
 * pushes false. Both chat streams switchMap on attachedSubject, so each attach or detach looks up
 * the current activity's view model again and falls back to a single false when there is no
 * activity. Each action that needs relatedContext does nothing when it is absent.
 */
package pl.wp.qualano.viper.player

import androidx.compose.ui.graphics.toArgb
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.core.DeviceOrientationMonitor
import app.core.DeviceTypeChecker
import app.core.ToastManager
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.rx2.asObservable
import navigation.ScreenStarter
import pl.qualano.R
import pl.wp.player.fullscreen.FullScreenState
import pl.wp.qualano.chat.ui.LiveChatViewModel
import pl.wp.qualano.exception.MultiroomLimitExceededException
import pl.wp.qualano.superapp.SuperAppConfig
import pl.wp.qualano.superapp.service.SuperAppRouter
import pl.wp.qualano.util.Orientation
import pl.wp.qualano.viper.multiroom.MultiroomLimitDialogLauncher
import app.ui.theme.Tone17
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

class PlayerPresenter2(
    private val packageListStarter: ScreenStarter,
    private val multiRoomLimitExceededDialogStarter: MultiroomLimitDialogLauncher,
    private val deviceTypeChecker: DeviceTypeChecker,
    private val toasty: ToastManager,
    private val superAppRouter: SuperAppRouter,
    private val superAppConfig: SuperAppConfig,
) : be.BaseActivityHolder<FragmentActivity>(), PlayerView2 {

    private var orientationListener: DeviceOrientationMonitor? = null
    private val disposables = CompositeDisposable()
    /**
     * Starts at false so a new subscriber to the chat streams gets an immediate first evaluation;
     * BehaviorSubject replays the latest attach state to late subscribers.
     */
    private val attachedSubject = BehaviorSubject.createDefault(false)
    /**
     * Evaluated once, on the first read of isTablet, and cached afterwards.
     */
    private val isTabletDevice by lazy { deviceTypeChecker.isTelevision() }

    override fun showGuestMessage() {
        relatedContext?.let { context ->
            toasty.showCustomToast(
                context,
                context.getString(R.string.favorites_guest_message),
                backgroundColor = Tone17.toArgb(),
                textSizeInSp = 14,
            )
        }
    }

    override fun onDetach(retainInstance: Boolean) {
        if (deviceTypeChecker.isPhone()) {
            orientationListener?.disable()
        }

        disposables.clear()
        // Pushed before super.onDetach runs, so the chat streams are looked up again at detach
        // time.
        attachedSubject.onNext(false)

        super.onDetach(retainInstance)
    }

    override fun showMultiroomLimitExceeded(channelId: String, throwable: MultiroomLimitExceededException) {
        val activity = relatedContext ?: return
        multiRoomLimitExceededDialogStarter.showLimitExceededDialog(activity, channelId, throwable)
    }

    override fun onAttach() {
        super.onAttach()

        // Created only on the first attach that has a relatedContext and reused afterwards, so
        // fullScreenStates, once read, keeps observing this same monitor.
        if (orientationListener == null) {
            relatedContext?.let { orientationListener = DeviceOrientationMonitor(it) }
        }

        if (deviceTypeChecker.isPhone()) {
            orientationListener?.enable()
        }

        attachedSubject.onNext(true)
    }

    /**
     * The emitted Boolean is not read; each emission only triggers a fresh lookup of
     * relatedContext, and switchMap drops the previous inner stream.
     */
    override val chatLockedStream: Observable<Boolean> = attachedSubject.switchMap { shouldAttach ->
        relatedContext?.getChatViewModel()?.isLoading?.asObservable() ?: Observable.just(false)
    }

    override fun resetLiveChat() {
        relatedContext?.getChatViewModel()?.onRetryClicked()
    }

    override val isTablet: Boolean
        get() = isTabletDevice

    /**
     * Lazy, so first access must come after onAttach created the monitor, otherwise this throws
     * IllegalStateException.
     */
    override val fullScreenStates: Observable<FullScreenState> by lazy {
        // distinctUntilChanged collapses repeated readings of one orientation, so only real
        // changes map to ON for landscape and OFF for portrait.
        orientationListener?.orientationEvents()
            ?.distinctUntilChanged()
            ?.map { orientation ->
                when (orientation) {
                    Orientation.LANDSCAPE -> FullScreenState.ON
                    Orientation.PORTRAIT -> FullScreenState.OFF
                }
            } ?: throw IllegalStateException("orientationChangesListener should not be null")
    }

    override fun setLiveChatFullScreen(fullScreen: Boolean) {
        relatedContext?.getChatViewModel()?.onFullScreenChanged(fullScreen)
    }

    override fun openSuperApp() {
        val context = relatedContext ?: return

        // With the super app enabled the buy-package flow opens; otherwise the plain package list
        // screen starts.
        if (superAppConfig.enabled) {
            superAppRouter.openBuyPackage(context)
        } else {
            packageListStarter.start(context)
        }
    }

    override val chatUnlockedStream: Observable<Boolean> =
        attachedSubject.switchMap { shouldAttach ->
            relatedContext?.getChatViewModel()?.isSubmitEnabled?.asObservable() ?: Observable.just(false)
        }

    override fun hideLiveChat() {
        relatedContext?.getChatViewModel()?.onCloseClicked()
    }

    /**
     * ViewModelProvider scoped to the activity returns the same LiveChatViewModel for every call
     * within that activity, so the chat streams and chat actions share its state.
     */
    private fun FragmentActivity.getChatViewModel(): LiveChatViewModel =
        ViewModelProvider(this).get(LiveChatViewModel::class)
}
