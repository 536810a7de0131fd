/*
 * Hosts the user-name screen in a fragment and wraps it in the app theme. The screen gets a
 * dismiss callback that removes this fragment from its parent manager, which is how the screen
 * closes itself.
 */
package pl.wp.qualano.viper.chat.username

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.theme.AppTheme

class ChatUserNameFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Compose content is set on a new view rather than inflated from a layout, so inflater,
        // container and the saved state go unused.
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    // commit() is asynchronous, so the fragment is removed on the manager's next
                    // pass, not during the callback.
                    ChatUserNameScreen(
                        // The view model comes from the host activity's Hilt factory, kept in this
                        // fragment's own store.
                        viewModel = viewModel(factory = requireActivity().defaultViewModelProviderFactory),
                        dismiss = {
                            parentFragmentManager
                                .beginTransaction()
                                .remove(this@ChatUserNameFragment)
                                .commit()
                        },
                    )
                }
            }
        }
    }
}
