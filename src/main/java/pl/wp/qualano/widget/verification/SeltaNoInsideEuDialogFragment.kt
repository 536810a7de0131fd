/*
 * Hosts the Compose verification dialog inside a DialogFragment. It gives the dialog window a
 * fixed size and finishes the host activity whenever the dialog is dismissed.
 */
package pl.wp.qualano.widget.verification

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import app.core.dpToPixels
import app.ui.theme.tvQualanoTheme

class SeltaNoInsideEuDialogFragment : DialogFragment() {
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View = ComposeView(requireContext()).apply {
    // Keeps the composition alive until the fragment's view lifecycle is destroyed.
    setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    setContent {
      tvQualanoTheme {
        SeltaNoInsideEuDialog(onCloseClicked = ::dismiss)
      }
    }
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    // Every dismissal, including the close button, also finishes the host activity.
    activity?.finish()
  }

  override fun onStart() {
    super.onStart()
    // The dialog window exists by onStart, so its size is set here to 772 by 438 dp, converted to
    // pixels.
    dialog?.window?.let { window ->
      window.setLayout(
        window.context.dpToPixels(772),
        window.context.dpToPixels(438)
      )
    }
  }
}
