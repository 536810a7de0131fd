package app.zalrinia.dialog

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.wp.qualano.compose_util.AdaptiveLayoutScope

/**
 * Wraps the dialog content in a container chosen by [scope]:
 * a [Card] when the scope allows it, otherwise a full-size, vertically scrollable [Surface]
 * with the content centered in a [Box].
 *
 * @param scope The scope deciding which container is used.
 * @param cardModifier The modifier applied to the [Card].
 * @param cardColors The colors used for the container.
 * @param innerContent The composable slot containing the actual content of the dialog.
 */
class DialogContent(
    private val scope: AdaptiveLayoutScope,
    private val cardModifier: Modifier,
    private val cardColors: CardColors,
    private val innerContent: @Composable () -> Unit
) {
    @Composable
    fun Content() {
        // A card is used only when the whole content fits vertically; otherwise the scrollable
        // container keeps lower content reachable.
        if (scope.fitsVertically()) {
            // The card keeps the caller's modifier, while the scrollable layout ignores it and
            // always fills the screen.
            CardContent(cardModifier, cardColors, innerContent).Content()
        } else {
            // the content is scrolled vertically instead
            BoxContent(cardColors, innerContent).Content()
        }
    }

    /**
     * Renders the dialog content inside a Material [Card] with 16.dp rounded corners.
     *
     * @param cardModifier The modifier to be applied to the [Card] root.
     * @param cardColors The colors configuration for the card.
     * @param innerContent The internal content slot.
     */
    class CardContent(
        private val cardModifier: Modifier,
        private val cardColors: CardColors,
        private val innerContent: @Composable () -> Unit
    ) {

        @Composable
        fun Content() {
            Card(
                modifier = cardModifier,
                shape = RoundedCornerShape(16.dp),
                colors = cardColors,
            ) {
                innerContent()
            }
        }
    }

    /**
     * Renders the dialog content inside a full-size, vertically scrollable [Surface],
     * centered in a [Box].
     *
     * @param cardColors The colors configuration; its container color is used for the [Surface].
     * @param innerContent The internal content slot.
     */
    class BoxContent(
        private val cardColors: CardColors,
        private val innerContent: @Composable () -> Unit
    ) {

        @Composable
        fun Content() {
            // The scroll modifier comes after fillMaxSize, so the surface takes the full screen
            // while its content can scroll past that height.
            Surface(
                modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
                color = cardColors.containerColor,
            ) {
                // Centering only takes effect when the content is smaller than the available
                // space; taller content starts at the top and scrolls.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    innerContent()
                }
            }
        }
    }
}
