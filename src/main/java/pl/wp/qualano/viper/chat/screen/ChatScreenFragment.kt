/*
 * Shows the live chat in a Hilt-injected fragment whose view is a ComposeView rendering ChatScreen
 * inside qualanoTheme. It passes the constructor's expanded-state flow and a view model shared
 * with the host activity.
 */
package pl.wp.qualano.viper.chat.screen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.Flow
import pl.qualano.R
import pl.wp.qualano.chat.ui.LiveChatViewModel
import app.ui.theme.qualanoTheme

@AndroidEntryPoint
class ChatScreenFragment(private val chatExpanded: Flow<ChatExpanded>) : Hilt_ChatScreenFragment(R.layout.fragment_live_chat) {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setContent {
            qualanoTheme {
                // Scoped to the activity, so other fragments of that activity get this same
                // instance.
                val viewModel: LiveChatViewModel by activityViewModels()
                ChatScreen(chatExpanded, viewModel)
            }
        }
    }
}
