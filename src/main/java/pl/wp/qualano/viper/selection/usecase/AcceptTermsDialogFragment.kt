package pl.wp.qualano.viper.selection.usecase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import app.accessibility.terms.AcceptTermsComposeDialog

/**
 * Fragment-based dialog asking the user to accept Terms of Service and Privacy Policy.
 */
class AcceptTermsDialogFragment(
    private val onAccept: () -> Unit = {},
    private val onCancel: () -> Unit = {},
    private val termsUrl: String = "",
    private val privacyUrl: String = ""
) : Fragment() {

    /**
     * The callbacks and URLs live only in constructor fields, so a fragment recreated by the
     * system (through the no-argument constructor the defaults give) gets none of them and takes
     * itself off the back stack.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) parentFragmentManager.popBackStack()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        return ComposeView(inflater.context).apply {
            setContent {
                // Each callback runs before the back stack is popped, so the fragment is still
                // attached while it runs.
                AcceptTermsComposeDialog(
                    firstText = termsUrl,
                    secondText = privacyUrl,
                    onPositiveClick = {
                        onAccept()
                        parentFragmentManager.popBackStack()
                    },
                    onDismiss = {
                        onCancel()
                        parentFragmentManager.popBackStack()
                    }
                )
            }
        }
    }
}
