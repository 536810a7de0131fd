/*
 * Runs a notification-permission dialog as an Orbit MVI container. At startup it waits for an
 * external trigger, then asks a checker whether to show the dialog. Afterwards it reacts to user
 * and system events by updating state and posting side effects. The host should call
 * onPermissionStateBeforeRequest before the system request so that onPermissionStateAfterRequest
 * has a state to compare against. Collaborator failures go to the exception handler instead of
 * propagating.
 */
package pl.wp.qualano.dialog_notification

import androidx.lifecycle.ViewModel
import callbacks.PlayerAction
import app.feature.toggle.FeatureToggle
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineExceptionHandler
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.syntax.Syntax
import org.orbitmvi.orbit.viewmodel.container
import notifications.permission.NotificationPermissionChecker
import notifications.permission.NotificationsResetHandler
import notifications.permission.PermissionDecision
import notifications.permission.PermissionState
import notifications.permission.PermissionTransitionResolver
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.coroutineContext

class NotificationDialogViewModel(
    private val shouldShowNotificationDialog: NotificationPermissionChecker,
    private val handleNotificationsAgreed: NotificationsResetHandler,
    private val decideOnPermissionStatus: PermissionTransitionResolver,
    private val onNotificationDialogClose: PlayerAction,
    private val coroutineExceptionHandler: CoroutineExceptionHandler,
    private val trigger: CompletableDeferred<Unit>,
    private val preferences: FeatureToggle
) : ContainerHost<NotificationDialogState, NotificationDialogAction>, ViewModel() {

    fun onNextClick() = intent {
        postSideEffect(NotificationDialogAction.RequestPermission)
    }

    /**
     * Compares the permission state from before the system request with the one after it
     * and acts on the resulting decision.
     */
    fun onPermissionStateAfterRequest(after: PermissionState) = intent {
        // Without a recorded pre-request state no transition can be resolved, so the dialog is
        // treated like a postpone.
        val before = state.permissionStateBeforeRequest ?: run {
            tryRun { preferences.disable() }
            closeDialog()
            return@intent
        }

        val permissionDecision = decideOnPermissionStatus.resolve(before, after)

        when (permissionDecision) {
            is PermissionDecision.Granted -> {
                tryRun { handleNotificationsAgreed.resetAndNotify() }
                closeDialog()
            }
            is PermissionDecision.DeniedOnce, is PermissionDecision.DeniedTwice -> {
                tryRun { preferences.enable() }
                closeDialog()
            }
            is PermissionDecision.DeniedPermanently -> {
                // This branch does not call closeDialog, so isVisible keeps its value while the
                // host opens settings.
                postSideEffect(NotificationDialogAction.OpenNotificationSettings)
            }
        }
    }

    /**
     * Covers a return from settings: if notifications are now on, it does the same as the Granted
     * branch; otherwise it changes nothing.
     */
    fun onResumed(hasNotificationsEnabled: Boolean) = intent {
        if (!hasNotificationsEnabled) {
            return@intent
        }
        tryRun { handleNotificationsAgreed.resetAndNotify() }
        closeDialog()
    }

    fun onPermissionStateBeforeRequest(permissionState: PermissionState) = intent {
        reduce { state.copy(permissionStateBeforeRequest = permissionState) }
    }

    fun onPostpone() = intent {
        tryRun { preferences.disable() }
        closeDialog()
    }

    fun onError(exception: Exception) = intent {
        coroutineExceptionHandler.handleException(coroutineContext, exception)
        closeDialog()
    }

    private suspend fun Syntax<NotificationDialogState, NotificationDialogAction>.closeDialog() {
        // The callback is wrapped so that its failure cannot stop isVisible from being set to
        // false.
        tryRun { onNotificationDialogClose.invoke() }
        reduce { state.copy(isVisible = false) }
    }

    /**
     * CancellationException is rethrown so that cancelling the intent still stops it, while any
     * other exception is only reported.
     */
    private suspend fun tryRun(func: suspend () -> Unit) {
        try {
            func.invoke()
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            coroutineExceptionHandler.handleException(coroutineContext, ex)
        }
    }

    override val container = container<NotificationDialogState, NotificationDialogAction>(
        initialState = NotificationDialogState(false, null)
    ) {
        // Nothing is shown until the trigger completes, so the state stays hidden with no
        // pre-request value until then.
        trigger.await()
        val showDialog = try {
            shouldShowNotificationDialog.shouldRequestPermission()
        } catch (ex: Exception) {
            coroutineExceptionHandler.handleException(coroutineContext, ex)
            // A failing check is reported and treated as "do not show".
            false
        }
        reduce { NotificationDialogState(showDialog, null) }
    }
}
