/*
 * Hosts the Compose details screen for one TVOD title inside a Fragment, configured by a Bundle
 * from createArguments. While the fragment is resumed, each AudioTrackSelected event from the view
 * model starts playback through the PlayerLauncher with that event's id, tracks and DRM flag. The
 * login callback given to TVODDetailsRoot launches syncPurchases. Both coroutines use
 * lifecycleScope and the supplied exception handler, and focus is requested again on every resume.
 */
package pl.wp.qualano.tvod_details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.darkColorScheme
import tvodevent.TVODDetailsEvent
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import pl.wp.qualano.tvod_details.internal.ui.TVODDetailsRoot
import pl.wp.qualano.tvod_details.internal.ui.enabledState
import pl.wp.qualano.tvod_details.internal.viewmodel.TVODDetailsViewModel
import app.raldanor.PlayerLauncher
import app.raldanor.PurchaseSyncer

class TVODFragment(
    playTVOD: PlayerLauncher,
    val performLogout: PurchaseSyncer,
    private val coroutineExceptionHandler: CoroutineExceptionHandler,
) : Fragment() {

    private val focusRequester: FocusRequester = FocusRequester()

    /**
     * False when there are no arguments or the key is absent.
     */
    private val isBlurDisabled: Boolean
        get() = arguments?.getBoolean("disable_blur") ?: false

    init {
        lifecycleScope.launch(coroutineExceptionHandler) {
            // Collection stops when the fragment leaves RESUMED and restarts on the next resume,
            // so requireContext below runs only while the fragment is resumed.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                val viewModel: TVODDetailsViewModel by viewModels()
                viewModel.events
                    .filterIsInstance<TVODDetailsEvent.AudioTrackSelected>()
                    .collectLatest {
                        playTVOD.startPlayback(
                            requireContext(),
                            it.vodId,
                            it.audioTracks,
                            it.isDrm,
                        )
                    }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setContent {
            // Dark theme with custom surface colors
            MaterialTheme(
                colorScheme = darkColorScheme().copy(
                    surface = Color(0xFF131314),
                    onSurfaceVariant = Color(0xFFC4C7C5),
                ),
            ) {
                // Passes the blur flag to every composable below through the enabledState local.
                CompositionLocalProvider(
                    enabledState provides isBlurDisabled,
                ) {
                    TVODDetailsRoot(
                        modifier = Modifier.focusRequester(focusRequester),
                        vodId = requireArguments().getInt("vod_id"),
                        openLoginFragment = {
                            lifecycleScope.launch(coroutineExceptionHandler) {
                                performLogout.syncPurchases(requireContext())
                            }
                        }
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The modifier in onCreateView binds this requester to TVODDetailsRoot, so focus returns
        // to the screen on each resume.
        focusRequester.requestFocus()
    }

    companion object {
        /**
         * The keys must match the reads in isBlurDisabled and onCreateView, for example
         * createArguments(42) gives vod_id 42 and disable_blur false.
         */
        fun createArguments(vodId: Int, disableBlur: Boolean = false): Bundle =
            Bundle().apply {
                putInt("vod_id", vodId)
                putBoolean("disable_blur", disableBlur)
            }
    }
}
