/*
 * Shows a dialog whose Compose content is MultiRoomLimitExceededScreen, fed by the view model's UI
 * state, with the chat and dismiss actions wired through. Whether the device is a TV sets the
 * content width, its alignment and whether a close button appears. Once the dialog window exists,
 * onStart makes it transparent and, with enlarged fonts off TV, full screen. Cancelling also
 * finishes the host activity when it is one of the listed TV playback screens.
 */
package pl.wp.qualano.viper.multiroom

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.core.DeviceTypeChecker
import app.utils.isFontEnlarged
import app.ui.theme.AppTheme

/**
 * deviceTypeChecker drives every TV versus non-TV choice, in both onCreateView and onStart.
 */
class MultiRoomLimitExceededDialogFragment(
    val deviceTypeChecker: DeviceTypeChecker,
) : DialogFragment() {

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // On the TV playback screens (named: they are started by name), cancelling the dialog also closes playback.
        val activity = activity
        // Matching uses the exact runtime class name, so a subclass of a listed activity does not
        // match.
        if (activity != null && activity.javaClass.name in TV_PLAYBACK_SCREENS) {
            activity.finish()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // The composition is disposed when the fragment's view tree lifecycle is destroyed, not
        // when the window closes.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            AppTheme {
                val isTelevision = deviceTypeChecker.isTelevision()
                // Televisions get a 528.dp host width, other devices 304.dp.
                val hostWidth = if (isTelevision) 528.dp else 304.dp
                val horizontalAlignment = if (isTelevision) Alignment.Start else Alignment.CenterHorizontally
                val isNotTelevision = !isTelevision
                // Not a Hilt fragment: the host activity's (Hilt's) factory makes it, from this dialog's arguments.
                val viewModel: MultiRoomLimitExceededViewModel = viewModel(factory = requireActivity().defaultViewModelProviderFactory)
                // Collection runs only while the lifecycle is at least STARTED, and each new state
                // triggers recomposition.
                val uiState by viewModel.uiState.collectAsStateWithLifecycle()
                MultiRoomLimitExceededScreen(
                    modifier = Modifier.width(hostWidth),
                    uiState = uiState,
                    dialogActions = viewModel.openChatEvents,
                    onChatButtonClick = viewModel::openChatForCurrentChannel,
                    onDismiss = this@MultiRoomLimitExceededDialogFragment::dismiss,
                    contentAlignment = horizontalAlignment,
                    shouldShowCloseButton = isNotTelevision,
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // With enlarged fonts on non-TV devices the dialog takes the whole screen.
        if (requireContext().isFontEnlarged() && !deviceTypeChecker.isTelevision()) {
            dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        }
        // Runs on every start, fonts or not, so the window draws only the Compose content.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    internal companion object {
        /**
         * Entries must be fully qualified class names, as returned by Class.name.
         */
        val TV_PLAYBACK_SCREENS = setOf(
            "pl.wp.qualano.viper.androidtv.playback.TvPlaybackActivity",
            "pl.wp.qualano.viper.androidtv.vod_playback.AtvVodPlaybackActivity",
        )
    }
}
