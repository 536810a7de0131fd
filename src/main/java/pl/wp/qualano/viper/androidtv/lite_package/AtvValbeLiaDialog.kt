/*
 * Shows a full-screen dialog that cannot be cancelled, whose content is a Compose view showing
 * AtvValbeLiaView inside AppTheme. onCreateDialog builds the dialog first, so the composed
 * content's dismiss callback can close that same dialog.
 */
package pl.wp.qualano.viper.androidtv.lite_package

import android.app.Dialog
import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import app.ui.theme.AppTheme
import valbelia.AtvValbeLiaView
import pl.qualano.R

class AtvValbeLiaDialog : DialogFragment() {

    init {
        // Back presses and outside taps do not close the dialog, so the onDismiss callback is the
        // only way out.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        val context = requireContext()

        val composeView = ComposeView(context).apply {
            setBackgroundColor(ResourcesCompat.getColor(resources, R.color.dialog_surface, null))
            setContent {
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                AppTheme {
                    // Padding comes before background, so the theme surface color fills only the
                    // inset area. The 140dp side and 41dp top and bottom margins show the view's
                    // dialog_surface color.
                    Box(
                        modifier = Modifier
                            .padding(start = 140.dp, top = 41.dp, end = 140.dp, bottom = 41.dp)
                            .background(MaterialTheme.colorScheme.surface)
                            .fillMaxSize()
                    ) {
                        // onDismiss closes the dialog created in onCreateDialog.
                        AtvValbeLiaView(
                            modifier = Modifier.fillMaxSize(),
                            onDismiss = { dialog.dismiss() }
                        )
                    }
                }
            }
        }

        dialog.setContentView(composeView)
        return dialog
    }

    companion object
}
