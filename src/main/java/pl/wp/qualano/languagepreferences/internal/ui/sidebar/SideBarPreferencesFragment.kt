package pl.wp.qualano.languagepreferences.internal.ui.sidebar

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.ComposeView
import dagger.hilt.android.AndroidEntryPoint
import app.player2.PlayerContentHost

/**
 * The theme host is passed in through the constructor, so the fragment must be created with it
 * rather than by a no-argument factory.
 */
@AndroidEntryPoint
internal class SideBarPreferencesFragment(private val theme: PlayerContentHost) : Hilt_SideBarPreferencesFragment() {

    private val focusRequester = FocusRequester()

    private val focusHandler = Handler(Looper.getMainLooper())

    private val requestFocusRunnable = Runnable { focusRequester.requestFocus() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView = ComposeView(requireContext()).apply {
        setContent {
            theme.ComposeContent {
                Row {
                    // Pushes the preferences panel to the end of the row
                    Spacer(modifier = Modifier.weight(1f))
                    // onBack pops the parent back stack, removing this fragment.
                    LanguagePreferencesRoute(
                        modifier = Modifier.focusRequester(focusRequester),
                        onBack = {
                            parentFragmentManager.popBackStack()
                        },
                    )
                }
            }
        }
    }

    /**
     * The 100 ms delay gives the composed focusRequester time to attach before focus is requested,
     * which would fail if done straight away. The request is posted on every resume and removed on pause.
     */
    override fun onResume() {
        super.onResume()
        // Focus is requested after a short delay so the composition is attached first
        focusHandler.postDelayed(requestFocusRunnable, 100)
    }

    override fun onPause() {
        focusHandler.removeCallbacks(requestFocusRunnable)
        super.onPause()
    }

    companion object
}
