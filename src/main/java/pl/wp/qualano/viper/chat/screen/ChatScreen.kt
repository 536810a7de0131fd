/*
 * Renders a live chat panel driven by the view model's chatRoomState: the panel is shown only
 * while the state's open flag is true, and its message set fills a bottom-anchored list. A
 * separate chatExpanded flow, mapped to its boolean value, hides the header and its close button
 * while it is true. Pressing close forwards to the model's onCloseClicked. ChatSection keeps the
 * list pinned to item 0 until the user scrolls away and fades the list's top edge with a gradient
 * mask. ChatLine draws each message as a bold author prefix, the wrapped text and an HH:mm time.
 */
package pl.wp.qualano.viper.chat.screen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.joda.time.format.DateTimeFormat
import pl.qualano.R
import pl.wp.qualano.chat.ui.LiveChatViewModel
import app.ui.theme.balooFontFamily
import app.ui.theme.Tone12
import chat.Message

@Suppress("LongMethod", "CyclomaticComplexMethod")
@Composable
fun ChatScreen(
    chatExpanded: Flow<ChatExpanded>,
    model: LiveChatViewModel = viewModel()
) {
    // Starts as false until the flow emits, so the header is visible on first composition.
    val isExpandedState = chatExpanded
        .map { it.value }
        .collectAsStateWithLifecycle(false)

    val chatUiState = model.chatRoomState.collectAsStateWithLifecycle()

    // Hides or shows the whole panel, background included, with the default enter and exit
    // animations.
    AnimatedVisibility(
        visible = chatUiState.value.open
    ) {
        Surface {
            Box(
                modifier = Modifier
                    .background(Tone12)
                    .fillMaxSize()
            ) {
                Box {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .align(Alignment.Center),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The header is shown only while the chat is not expanded; its collapse
                        // animation lets the list below grow into the freed space.
                        AnimatedVisibility(isExpandedState.value.not()) {
                            HeaderSection(
                                modifier = Modifier.padding(horizontal = 16.dp),
                                onCloseClick = model::onCloseClicked
                            )
                        }
                        // weight(1f) gives the list all the height the header does not use, and
                        // the 80dp bottom padding keeps that strip clear of messages.
                        ChatSection(
                            modifier = Modifier
                                .padding(start = 16.dp, end = 16.dp, bottom = 80.dp)
                                .weight(1f),
                            chatMessages = chatUiState.value.messages
                        )
                    }

                }

            }
        }
    }
}

@Suppress("LongMethod")
@Composable
private fun HeaderSection(
    modifier: Modifier = Modifier,
    onCloseClick: () -> Unit
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.live_chat_header),
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = balooFontFamily,
                letterSpacing = (-0.4).sp,
                lineHeight = 24.sp
            )
        )
        IconButton(onClick = { onCloseClick() }, content = ChatScreenComposables.closeIconLambda)
    }
}

@Suppress("LongMethod")
@Composable
private fun ChatSection(
    modifier: Modifier = Modifier,
    chatMessages: Set<Message>
) {
    val listState = rememberLazyListState()
    // Defaults to true so the first messages to arrive snap the list to item 0.
    val autoScroll = remember { mutableStateOf(true) }
    // Remembered so the formatter is built once rather than on every recomposition.
    val formatter = remember { DateTimeFormat.forPattern("HH:mm") }

    // Runs again each time the set's size changes and scrolls only if the user was already at item
    // 0. A change that keeps the size the same does not trigger a scroll.
    LaunchedEffect(chatMessages.size) {
        if (autoScroll.value) {
            listState.scrollToItem(0)
        }
    }

    // Keyed on the size, so each size change cancels the previous collector and starts a new one.
    // The new collector reads the current first visible index right away and updates autoScroll
    // from then on.
    LaunchedEffect(chatMessages.size) {
        // Auto-scroll stays on only while the newest message is visible
        snapshotFlow { listState.firstVisibleItemIndex }.collect { firstVisibleIndex ->
            autoScroll.value = firstVisibleIndex == 0
        }
    }

    // Only the alpha of these stops matters under the DstIn mask. The top 10% of the list ramps
    // from invisible to fully visible, and the colour red never shows.
    val brush = Brush.verticalGradient(
        colorStops = arrayOf(0.0f to Color.Transparent, 0.1f to Color.Red)
    )

    // reverseLayout puts index 0 at the bottom, so scrolling to item 0 shows the bottom of the
    // list.
    LazyColumn(
        modifier = modifier.withBrushOverlay(brush),
        state = listState,
        reverseLayout = true,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Uses the set's iteration order, so the set's first element becomes the bottom row.
        val messages = chatMessages.toList()
        items(
            count = messages.size,
            key = { index -> messages[index].hashCode() }
        ) { index ->
            val message = messages[index]
            ChatLine(
                authorNickname = message.author,
                message = message.content,
                date = formatter.print(message.createdAt)
            )
            Spacer(modifier = Modifier.height(12.dp))
        }
    }
}

// Draws the brush over an offscreen layer as an alpha mask, fading out the content's edge
private fun Modifier.withBrushOverlay(brush: Brush): Modifier {
    // The offscreen layer makes DstIn blend only against this list's own pixels and not against
    // the Tone12 background behind it.
    return graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen).drawWithContent {
        drawContent()
        // Keeps the drawn content scaled by the brush alpha. At 5% of the height the alpha is 0.5,
        // so the content there is drawn half transparent.
        drawRect(brush, blendMode = BlendMode.DstIn)
    }
}

@Composable
internal fun ChatLine(authorNickname: String, message: String, date: String) {
    Row(
        Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val textWithStyles = buildAnnotatedString {
            append("$authorNickname: $message")
            // The end index is exclusive and includes one extra character, so the colon is bold
            // too. For author "ann", the range 0 to 4 covers "ann:".
            addStyle(SpanStyle(fontWeight = FontWeight.SemiBold), 0, authorNickname.length + 1)
            toAnnotatedString()
        }

        Text(
            text = textWithStyles,
            modifier = Modifier.weight(8f),
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = TextStyle(
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = balooFontFamily,
                letterSpacing = (-0.15).sp,
                lineHeight = 16.sp
            )
        )

        Spacer(Modifier.width(8.dp))

        // Two alpha factors apply here: the modifier alpha of 0.6 and the colour alpha of 0.6. The
        // time is therefore drawn at about 0.36 opacity. The explicit color and fontWeight
        // arguments take precedence over the style's values.
        Text(
            text = date,
            modifier = Modifier
                .weight(1f)
                .align(Alignment.Top)
                .alpha(.6f),
            color = Color.White.copy(alpha = 0.6f),
            fontWeight = FontWeight.Light,
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = balooFontFamily,
                letterSpacing = (-0.15).sp,
                lineHeight = 16.sp
            )
        )
    }
}
