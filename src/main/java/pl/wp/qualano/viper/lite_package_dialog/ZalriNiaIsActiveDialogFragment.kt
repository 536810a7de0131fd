/*
 * Plain DialogFragment with no presenter that shows the active-package dialog in Compose inside
 * the app theme.
 */
package pl.wp.qualano.viper.lite_package_dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import app.zalrinia.dialog.ZalriNiaActiveDialog
import app.ui.theme.AppTheme

internal class ZalriNiaIsActiveDialogFragment : DialogFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // The composition is released together with the fragment's view lifecycle.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            AppTheme.qualanoTheme {
                // The forward callback only dismisses this fragment; nothing is reported back to a
                // presenter.
                ZalriNiaActiveDialog.renderActiveDialogForward {
                    dismiss()
                }
            }
        }
    }
}
