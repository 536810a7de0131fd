package pl.wp.qualano.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.ui.theme.AppTheme

class GenericComposeDialog(
    private val headerDrawableRes: Int? = null,
    private val title: String? = null,
    private val message: String? = null,
    private val buttons: List<ButtonItem> = emptyList(),
    private val cancelable: Boolean = true
) : DialogFragment() {

    companion object {}

    init {
        // Sets the fragment's cancel behaviour; the same flag is also passed to the composable.
        isCancelable = cancelable
    }

    fun showWithTag(manager: FragmentManager, tag: String = "GenericDialog") {
        show(manager, tag)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()

        return ComposeView(context).apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )

            setContent {
                AppTheme.qualanoTheme {
                    GenericDialog(
                        headerDrawableRes = headerDrawableRes,
                        title = title,
                        message = message,
                        buttons = buttons,
                        onDismiss = { dismiss() },
                        cancelable = cancelable
                    )
                }
            }
        }
    }
}
