package pl.wp.qualano.viper.androidtv.channel_not_subscribed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.fragment.app.DialogFragment
import theme.videostarTheme

class ChannelNotSubscribedDialogFragment : DialogFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Disposing with the view tree lifecycle frees the composition when the dialog's view is
        // destroyed, not only on detach.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            videostarTheme {
                ChannelNotSubscribedDialog(
                    modifier = Modifier.width((528).dp),
                    onRemindLaterClicked = ::dismiss
                )
            }
        }
    }

    companion object
}
