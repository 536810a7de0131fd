/*
 * Shows a modal dialog built in Compose with an optional header image, title and message, and a
 * column of buttons. GenericComposeDialog holds the content in constructor fields and hosts it in
 * a frameless DialogFragment whose view is a ComposeView. That view renders GenericDialog inside
 * the app theme. GenericDialog wraps GenericDialogContent in a Compose Dialog and a rounded Card,
 * and GenericDialogContent lays out each ButtonItem through GenericButton. Pressing any button
 * runs that item's action and then the dismiss callback, which ends at the fragment's dismiss. The
 * cancelable flag governs both the fragment and the back-press and outside-tap dismissal of the
 * Compose dialog.
 */
package pl.wp.qualano.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.ui.theme.qualanoTheme
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import pl.wp.qualano.compose_util.isFontEnlarged
import pl.wp.qualano.util.compose.DrawableResId
import pl.wp.qualano.util.compose.imageResourceIdProperty

/**
 * Every parameter has a default, which also gives the no-argument constructor the fragment system
 * uses when it recreates the dialog.
 */
class GenericComposeDialog(
    private val headerDrawableRes: Int? = null,
    private val title: String? = null,
    private val message: String? = null,
    private val buttons: List<ButtonItem> = emptyList(),
    private val cancelable: Boolean = true
) : DialogFragment() {

    companion object {}

    init {
        // Keeps the fragment's own cancel behavior in line with the flag passed to the Compose
        // dialog below.
        isCancelable = cancelable
        // GenericDialog is Compose's Dialog, a window of its own: the fragment's window only holds its composition, with no frame.
        setStyle(STYLE_NO_FRAME, 0)
    }

    /**
     * Shows the dialog under a fixed default tag unless the caller gives another one.
     */
    fun showWithTag(manager: FragmentManager, tag: String = "GenericDialog") {
        show(manager, tag)
    }

    /**
     * The icon, texts and buttons live only in constructor fields, so a dialog recreated by the
     * system (through the no-argument constructor the defaults give) gets none of them and
     * dismisses itself.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    /**
     * Returns a ComposeView instead of inflating a layout. All content comes from the constructor
     * fields, and the Compose dismiss callback is routed back to the fragment.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()

        return ComposeView(context).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, not when
            // the view is detached, so it lives exactly as long as the fragment's view.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )

            setContent {
                qualanoTheme {
                    GenericDialog(
                        iconResId = headerDrawableRes,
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

/**
 * Usable on its own without the fragment. onDismiss is used both for back press or outside taps
 * and after any button press.
 */
@Composable
fun GenericDialog(
    modifier: Modifier = Modifier,
    @DrawableRes
    iconResId: Int? = null,
    title: String? = null,
    message: String? = null,
    buttons: List<ButtonItem>,
    onDismiss: () -> Unit = {},
    cancelable: Boolean = true,
) {
    // When cancelable is false, back press and outside taps no longer reach onDismissRequest, so
    // only a button can close the dialog.
    Dialog(
        onDismissRequest = {
            onDismiss.invoke()
        },
        properties = DialogProperties(
            dismissOnBackPress = cancelable,
            dismissOnClickOutside = cancelable
        ),
    ) {
        // The caller's modifier is applied to the card, not the content, so size and placement are
        // set from outside.
        Card(
            modifier = modifier,
            shape = RoundedCornerShape(16.dp),
        ) {
            GenericDialogContent(
                iconResId = iconResId,
                title = title,
                message = message,
                buttons = buttons,
                onClose = onDismiss,
            )
        }
    }
}

@Composable
fun GenericDialogContent(
    @DrawableRes
    iconResId: Int? = null,
    title: String? = null,
    message: String? = null,
    buttons: List<ButtonItem>,
    onClose: () -> Unit = {},
) {
    // Each optional part is drawn only when its argument is not null. With no icon, title or
    // message, only the buttons are left.
    Column(
        modifier = Modifier.padding(
            start = 24.dp,
            top = 28.dp,
            end = 24.dp,
            bottom = 18.dp
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        iconResId?.let {
            // The image has no content description. Its drawable id is exposed through a semantics
            // property so it can be found by resource id.
            Image(
                painter = painterResource(id = it),
                modifier = Modifier
                    .padding(bottom = 8.dp)
                    .semantics { imageResourceIdProperty = DrawableResId(it) },
                contentDescription = null,
                contentScale = ContentScale.FillWidth,
            )
        }
        title?.let {
            // The test tag lets UI tests find the title text.
            Text(
                text = it,
                style = MaterialTheme.typography.headlineSmall,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                modifier = Modifier.testTag(GenericDialogTestTags.TITLE),
            )
        }
        message?.let {
            Text(
                text = it,
                style = MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .padding(top = 8.dp)
                    .testTag(GenericDialogTestTags.MESSAGE),
            )
        }

        // With enlarged fonts the gap scales with the font; at font scale 1.5 it is 4 × 1.5 = 6
        // dp. Otherwise SpaceBetween only spreads the buttons apart if the column is given more
        // height than they need.
        Column(
            modifier = Modifier.padding(top = 24.dp),
            // With enlarged fonts the buttons get spacing scaled by the font scale
            verticalArrangement = if (isFontEnlarged)
                Arrangement.spacedBy(
                    space = GenericDialogOptions.VERTICAL_SPACE_BETWEEN_ENLARGED_BUTTONS.dp * LocalDensity.current.fontScale
                )
            else {
                Arrangement.SpaceBetween
            },
            horizontalAlignment = Alignment.Start,
        ) {
            // Each button spans the full width and adds its own test tag only when it has one.
            // Every button gets onClose, so any press also closes the dialog.
            buttons.forEach { button ->
                GenericButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .then(button.testTag?.let { Modifier.testTag(it) } ?: Modifier),
                    button = button,
                    onClick = onClose,
                )
            }
        }
    }
}

@Composable
fun GenericButton(
    modifier: Modifier = Modifier,
    button: ButtonItem,
    onClick: () -> Unit = {},
) {
    // The item's action runs before onClick, so it completes before the dialog is dismissed.
    Button(
        onClick = {
            button.action.invoke()
            onClick.invoke()
        },
        modifier = modifier,
        colors = ButtonDefaults.buttonColors(
            containerColor = button.containerColor,
            contentColor = button.contentColor,
        ),
    ) {
        // LocalContentColor is supplied by Button from the item's contentColor, so the label
        // follows the button's colors.
        Text(
            text = button.label,
            color = LocalContentColor.current,
            style = LocalTextStyle.current.copy(textAlign = TextAlign.Center),
        )
    }
}

private object GenericDialogOptions {

    /**
     * Base spacing in dp between buttons, multiplied by the font scale when fonts are enlarged.
     */
    const val VERTICAL_SPACE_BETWEEN_ENLARGED_BUTTONS = 4
}

private object GenericDialogTestTags {

    /**
     * Tags used to find the title and message texts in UI tests.
     */
    const val TITLE = "genericDialog.title"
    const val MESSAGE = "genericDialog.message"
}
