/*
 * Shows a language preferences dialog as this fragment's view by returning a ComposeView. The
 * dialog is wrapped in the host's ComposeContent. Dismissing the dialog pops the parent fragment
 * manager's back stack. The view model comes from the activity's default factory.
 */
package pl.wp.qualano.languagepreferences.internal.ui.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.compose.viewModel
import app.player2.PlayerContentHost

/**
 * A [Fragment] implementation of the LanguagePreferences BottomSheet UI.
 */
internal class BottomSheetPreferencesFragment(
    private val theme: PlayerContentHost,
) : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView {
        return ComposeView(inflater.context).apply {
            // The composition is disposed when the view tree's lifecycle owner is destroyed, not
            // on window detach, so it survives temporary detaches.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val dismissContent: @Composable () -> Unit = {
                    // Not a Hilt fragment: the host activity's (Hilt's) factory makes the model, from this fragment's arguments.
                    LanguagePreferencesDialogView(model = viewModel(factory = requireActivity().defaultViewModelProviderFactory),
                        onDismiss = { parentFragmentManager.popBackStack() })
                }
                // The dialog is handed to the host as content, so whatever ComposeContent wraps
                // around it applies to the dialog.
                theme.ComposeContent(content = dismissContent)
            }
        }
    }
}
