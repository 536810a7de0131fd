/*
 * Shows a TV dialog telling the user a channel is not in their subscription, with a button to
 * unlock it. The fragment hosts a ComposeView whose content is a Compose Dialog drawing a rounded
 * card. The fragment's dismiss is passed down as onDismiss. The card body follows the view model's
 * state flow: Loading shows a spinner, and Success shows the channel logo, title, subtitle and
 * unlock button. LoadFailed shows an error and dismisses, and Initial just dismisses. The unlock
 * button calls onChoosePackageOpened, which moves the state to Initial, so the next recomposition
 * closes the dialog.
 */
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
import app.ui.theme.tvQualanoTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.core.showErrorMessage
import app.ui.theme.Tone19
import app.ui.theme.balooFontFamily
import androidx.compose.material3.ButtonDefaults
import coil3.compose.AsyncImage
import pl.qualano.R
import pl.wp.qualano.util.compose.imageUrlProperty

class ChannelNotSubscribedDialogFragment : DialogFragment() {
    init {
        // The card is a dialog window of its own (CardDialog): the fragment's window only holds its composition, with no frame.
        setStyle(STYLE_NO_FRAME, 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Ties the composition to the fragment's view lifecycle, so it is disposed when the view
        // is destroyed rather than when the ComposeView is detached.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            tvQualanoTheme {
                // The 528dp width modifier sets the card's width in CardDialog and is also passed
                // on to the content column.
                ChannelNotSubscribedDialog(
                    modifier = Modifier.width((528).dp),
                    onDismiss = ::dismiss
                )
            }
        }
    }

    companion object
}

/**
 * The default hiltViewModel() uses the nearest ViewModelStoreOwner; when that is the fragment, the
 * arguments set by the launcher fill the SavedStateHandle the view model reads the channel id
 * from.
 */
@Composable
fun ChannelNotSubscribedDialog(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = { },
    model: ChannelNotSubscribedDialogViewModel = hiltViewModel()
) {
    CardDialog(modifier, onDismiss = onDismiss) {
        // Each new state value recomposes this branch; collection pauses while the lifecycle is
        // below STARTED.
        when (val state = model.state.collectAsStateWithLifecycle().value) {
            is ChannelNotSubscribedState.Initial -> onDismiss()
            is ChannelNotSubscribedState.Loading -> LoadingView()
            is ChannelNotSubscribedState.Success -> {
                // Gets the same modifier as the card, so the column is 528dp wide with 24dp of
                // padding inside.
                ChannelNotSubscribedView(
                    modifier = modifier,
                    onClick = model::onChoosePackageOpened,
                    channelLogoUrl = state.channelLogoUrl,
                    channelName = state.channelName
                )
            }
            is ChannelNotSubscribedState.LoadFailed -> {
                // Both calls run straight from composition, so the error is shown and the dialog
                // closed as soon as a failed state is drawn.
                state.throwable.showErrorMessage(LocalContext.current)
                onDismiss()
            }
        }
    }
}

@Composable
private fun ChannelNotSubscribedView(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = { },
    channelLogoUrl: String,
    channelName: String
) {
    // Lays out logo, title, subtitle and button top to bottom, centred horizontally, with gaps of
    // 8, 16 and 24dp.
    Column(
        modifier = modifier.padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ChannelNotSubscribedDialogImage(
            imageUrl = channelLogoUrl
        )
        // The channel name fills the format argument of the title string.
        ChannelNotSubscribedDialogTitle(
            modifier = Modifier.padding(top = 8.dp),
            text = stringResource(
                R.string.atv_channel_not_subscribed_dialog_title,
                channelName
            )
        )
        ChannelNotSubscribedDialogSubtitle(
            modifier = Modifier.padding(top = 16.dp),
            text = stringResource(R.string.atv_channel_not_subscribed_dialog_subtitle),
        )
        // The button is the only action that leaves the view apart from back or an outside click.
        // It hands control to the view model's onChoosePackageOpened.
        // The remote starts on the button, so OK presses it.
        val focus = remember { FocusRequester() }
        LaunchedEffect(focus) { focus.requestFocus() }
        // The lambda wrapper calls onClick as it is at click time.
        Button(
            onClick = { onClick() },
            modifier = Modifier.padding(top = 24.dp).focusRequester(focus),
            colors = ButtonDefaults.buttonColors()
        ) {
            // The empty content description puts no label of its own on the icon.
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.ic_lock),
                contentDescription = "",
                tint = Tone19
            )
            Text(
                modifier = Modifier.padding(start = 8.dp),
                text = stringResource(R.string.atv_button_unlock)
            )
        }

    }
}

@Composable
private fun ChannelNotSubscribedDialogTitle(
    modifier: Modifier = Modifier,
    text: String
) {
    // Title text is white, 28sp Baloo Bold with 36sp line height.
    Text(
        text = text, modifier = modifier, style = TextStyle(
            color = Color.White,
            fontSize = 28.sp,
            lineHeight = 36.sp,
            fontFamily = balooFontFamily,
            fontWeight = FontWeight.Bold
        )
    )
}

@Composable
private fun ChannelNotSubscribedDialogSubtitle(
    modifier: Modifier = Modifier,
    text: String
) {
    // The subtitle is drawn at 80% opacity, 16sp regular, so it reads as secondary to the title.
    Text(
        text = text,
        modifier = modifier.alpha(0.8f),
        style = TextStyle(
            color = Color.White,
            fontSize = 16.sp,
            lineHeight = 24.sp,
            fontFamily = balooFontFamily,
            fontWeight = FontWeight.Normal
        )
    )
}

@Composable
fun LoadingView() {
    // The Box takes all the space it is given; align(Center) on the spinner overrides the box's
    // TopStart alignment.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        CircularProgressIndicator(
            modifier = Modifier
                .align(Alignment.Center)
        )
    }
}

@Composable
fun CardDialog(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = { },
    dismissOnClickOutside: Boolean = true,
    content: @Composable () -> Unit = {}
) {
    // One flag drives both back-press and outside-click dismissal, so passing false makes the card
    // closable only through onDismiss callers. Platform default width is off, so the card's width
    // comes only from the modifier.
    Dialog(
        onDismissRequest = { onDismiss() },
        properties = DialogProperties(
            dismissOnBackPress = dismissOnClickOutside,
            dismissOnClickOutside = dismissOnClickOutside,
            usePlatformDefaultWidth = false,
        )
    ) {
        // The container is Tone19 and the content colour is Unspecified, so the text sets its own
        // colours.
        Card(
            modifier = modifier, shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(
                contentColor = Color.Unspecified,
                containerColor = Tone19
            ),
        ) {
            content()
        }
    }
}

@Composable
private fun ChannelNotSubscribedDialogImage(
    modifier: Modifier = Modifier,
    imageUrl: String
) {
    // Shows the logo as an 80dp square with Fit scaling. The URL is also put into a semantics
    // property, so the node carries the URL it loads.
    AsyncImage(
        modifier = modifier
            .size(80.dp)
            .semantics { imageUrlProperty = imageUrl },
        model = imageUrl,
        contentDescription = null,
        contentScale = ContentScale.Fit,
    )
}
