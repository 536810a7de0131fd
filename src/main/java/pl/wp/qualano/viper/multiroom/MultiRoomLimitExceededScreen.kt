/*
 * Renders the card shown when a stream limit is exceeded, with a title and subtitle chosen by the
 * LimitType (LOCAL or GLOBAL), a list of the active streams by device kind, an optional chat
 * button and a footer link. MultiRoomLimitExceededScreen reads a single
 * MultiRoomLimitExceededUiState and hands its fields to the smaller composables, all placed inside
 * MultiRoomCard in a fixed top-to-bottom order. The chat button appears in the mid section for
 * LOCAL and in a separate bottom section for GLOBAL, both only when chat is available. The card
 * closes either through its close button or through a CloseDialog event on the dialogActions flow,
 * and both paths call the same onDismiss.
 */
package pl.wp.qualano.viper.multiroom

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.UrlAnnotation
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import pl.qualano.R
import pl.wp.qualano.compose_util.isFontEnlarged
import pl.wp.qualano.data.entity.ActiveStream
import pl.wp.qualano.exception.MultiroomLimitExceededException
import pl.wp.qualano.util.compose.ObserveAsEvents
import pl.wp.qualano.util.compose.asyncImageDebugPlaceHolder
import pl.wp.qualano.util.compose.semanticContentDescription
import theme.AppFontFamily
import theme.DialogBackgroundColor
import theme.DividerColor
import theme.LinkColor
import theme.OnButtonColor
import theme.SecondaryTextColor
import theme.SurfaceVariantColor

/**
 * Draws one active stream as a row with a device-kind icon tinted in the secondary text color,
 * followed by the device description, spaced 8 dp apart and vertically centered.
 */
@Composable
fun MultiRoomDeviceListItem(
    modifier: Modifier = Modifier,
    activeStream: ActiveStream,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // This when is used as a value, so it must cover every DeviceKind; adding a kind causes a
        // compile error here until it is given an icon.
        val iconRes = when (activeStream.deviceKind) {
            ActiveStream.DeviceKind.MOBILE -> R.drawable.ic_device_mobile
            ActiveStream.DeviceKind.TV -> R.drawable.ic_device_tv
            ActiveStream.DeviceKind.WEB -> R.drawable.ic_device_web
            ActiveStream.DeviceKind.UNKNOWN -> R.drawable.ic_device_unknown
        }

        // The icon has a null content description because the description text next to it already
        // names the device.
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            colorFilter = ColorFilter.tint(SecondaryTextColor),
        )
        Text(
            text = activeStream.deviceDescription,
            color = Color.White,
            textAlign = TextAlign.Center,
            style = TextStyle(
                fontSize = 14.sp,
                fontFamily = AppFontFamily,
                fontWeight = FontWeight.Normal,
                letterSpacing = (-0.25).sp,
                lineHeight = 20.sp,
            )
        )
    }
}

/**
 * Builds a two-part footer: the limit-specific explanation in the secondary color, then link text
 * in the link color that carries a URL annotation, which the click handler looks up by the tapped
 * character offset.
 */
@OptIn(ExperimentalTextApi::class)
@Composable
fun MultiRoomFooter(
    modifier: Modifier = Modifier,
    limitType: MultiroomLimitExceededException.LimitType,
    textAlign: TextAlign = TextAlign.Center,
) {
    val uriHandler = LocalUriHandler.current
    val annotatedString = buildAnnotatedString {
        withStyle(style = SpanStyle(color = SecondaryTextColor)) {
            val footerRes = when (limitType) {
                MultiroomLimitExceededException.LimitType.LOCAL ->
                    R.string.multiroom_local_limit_footer
                MultiroomLimitExceededException.LimitType.GLOBAL ->
                    R.string.multiroom_global_limit_footer
            }
            append(stringResource(footerRes))
        }

        // The separating space is added outside both styled spans, so it takes the base style and
        // is not part of the link.
        append(" ")
        withStyle(
            style = SpanStyle(color = LinkColor)
        ) {
            // The annotation is pushed before the link text is appended, so its range covers that
            // text; the footer sentence before it has no annotation, so taps on it open nothing.
            pushUrlAnnotation(UrlAnnotation("https://support.example/pomoc"))
            append(stringResource(R.string.multiroom_footer_url))
        }
    }

    // The text fills the full width so that the textAlign passed in (Start or Center) is measured
    // against the whole card rather than against the text's own width.
    ClickableText(
        text = annotatedString,
        modifier = modifier.fillMaxWidth(),
        style = TextStyle(
            fontSize = 11.sp,
            fontFamily = AppFontFamily,
            fontWeight = FontWeight.Normal,
            textAlign = textAlign,
            lineHeight = 13.sp,
        ),
        onClick = { offset ->
            // Opens the link only when the tapped character carries the URL annotation.
            annotatedString.getUrlAnnotations(offset, offset)
                .firstOrNull()
                ?.let { annotation ->
                    uriHandler.openUri(annotation.item.url)
                }
        }
    )
}

/**
 * Assembles the whole limit screen from uiState inside MultiRoomCard. The same streams count
 * (activeStreams.size) drives the title, the subtitle and the list, while contentAlignment sets
 * both the column alignment and the text alignment of the title, mid section and footer.
 */
@Composable
fun MultiRoomLimitExceededScreen(
    modifier: Modifier = Modifier,
    uiState: MultiRoomLimitExceededUiState,
    dialogActions: Flow<MultiroomDialogAction> = emptyFlow(),
    onChatButtonClick: () -> Unit = {},
    onDismiss: () -> Unit = {},
    contentAlignment: Alignment.Horizontal = Alignment.CenterHorizontally,
    shouldShowCloseButton: Boolean = true,
) {
    // Each CloseDialog event emitted on dialogActions calls onDismiss, the same callback as the
    // close button; with the default emptyFlow no event arrives, so only the button can close the
    // dialog.
    ObserveAsEvents(dialogActions) { event ->
        when (event) {
            MultiroomDialogAction.CloseDialog -> onDismiss()
        }
    }

    MultiRoomCard(
        modifier = modifier,
        dismissAction = onDismiss,
        contentAlignment = contentAlignment,
        shouldShowCloseButton = shouldShowCloseButton,
    ) {
        MultiRoomChannelLogoHeader(
            limitType = uiState.limitType,
            channelLogoUrl = uiState.channelLogoUrl
        )

        // Alignment.Start maps to TextAlign.Start and any other alignment, including the default
        // CenterHorizontally, maps to TextAlign.Center; the same mapping is repeated for the mid
        // section and the footer.
        MultiRoomTitle(
            modifier = Modifier.padding(top = 4.dp),
            limitType = uiState.limitType,
            channelName = uiState.channelName,
            streamsCount = uiState.activeStreams.size,
            textAlign = if (contentAlignment == Alignment.Start) TextAlign.Start else TextAlign.Center,
        )

        MultiRoomMidSection(
            modifier = Modifier.padding(top = 12.dp),
            limitType = uiState.limitType,
            channelName = uiState.channelName,
            streamsCount = uiState.activeStreams.size,
            isChatAvailable = uiState.isChatAvailable,
            onChatButtonClick = onChatButtonClick,
            textAlign = if (contentAlignment == Alignment.Start) TextAlign.Start else TextAlign.Center,
        )

        MultiRoomDeviceList(
            modifier = Modifier.padding(top = 8.dp),
            devices = uiState.activeStreams,
        )

        // This section renders only for GLOBAL with chat, while the mid section renders its chat
        // button only for LOCAL with chat, so the screen shows at most one chat button.
        MultiRoomChatButtonSection(
            modifier = Modifier.padding(top = 12.dp),
            channelLogoUrl = uiState.channelLogoUrl,
            limitType = uiState.limitType,
            isChatAvailable = uiState.isChatAvailable,
            onChatButtonClick = onChatButtonClick,
        )

        MultiRoomFooter(
            modifier = Modifier.padding(top = 16.dp),
            limitType = uiState.limitType,
            textAlign = if (contentAlignment == Alignment.Start) TextAlign.Start else TextAlign.Center,
        )
    }
}

/**
 * Shows the subtitle for the limit type. For LOCAL with chat available, it also adds a full-width
 * chat button, a divider and a second paragraph below the subtitle.
 */
@Composable
fun MultiRoomMidSection(
    modifier: Modifier = Modifier,
    limitType: MultiroomLimitExceededException.LimitType,
    channelName: String,
    streamsCount: Int,
    isChatAvailable: Boolean,
    onChatButtonClick: () -> Unit,
    textAlign: TextAlign = TextAlign.Center,
) {
    val subtitle = when (limitType) {
        MultiroomLimitExceededException.LimitType.LOCAL -> {
            // With chat available, the subtitle plural is switched to a variant whose wording is
            // continued by the second paragraph further down.
            val pluralRes = if (isChatAvailable) {
                R.plurals.multiroom_local_limit_subtitle_with_chat
            } else {
                R.plurals.multiroom_local_limit_subtitle
            }
            // streamsCount is used twice, once to select the plural form and once as a format
            // argument after channelName; for example, 2 streams on channel "A" selects the form
            // for 2 and formats with ("A", 2).
            pluralStringResource(
                pluralRes,
                streamsCount,
                channelName,
                streamsCount
            )
        }
        MultiroomLimitExceededException.LimitType.GLOBAL -> {
            // The GLOBAL subtitle is a plain string rather than a plural, so its wording does not
            // change with the count; streamsCount is only substituted as its single argument.
            stringResource(
                R.string.multiroom_global_limit_subtitle,
                streamsCount
            )
        }
    }

    Text(
        text = subtitle,
        modifier = modifier,
        textAlign = textAlign,
        style = TextStyle(
            color = Color.White,
            fontSize = 14.sp,
            fontFamily = AppFontFamily,
            fontWeight = FontWeight.Normal,
            letterSpacing = (-0.25).sp,
            lineHeight = 20.sp,
        ),
    )

    // Both conditions are needed, because a GLOBAL limit places its chat button in
    // MultiRoomChatButtonSection instead.
    if (limitType == MultiroomLimitExceededException.LimitType.LOCAL && isChatAvailable) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            MultiRoomChatButton(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .fillMaxWidth(),
                text = stringResource(R.string.multiroom_local_open_chat),
                onChatButtonClick = onChatButtonClick,
            )
            Divider(
                modifier = Modifier.padding(top = 12.dp),
                color = DividerColor,
            )
        }

        // This paragraph is always centered, whatever textAlign is passed in for the subtitle
        // above.
        Text(
            modifier = Modifier.padding(top = 12.dp),
            text = stringResource(R.string.multiroom_local_limit_subtitle_with_chat_part_two),
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = Color.White,
                fontSize = 14.sp,
                fontFamily = AppFontFamily,
                fontWeight = FontWeight.Normal,
                letterSpacing = (-0.25).sp,
                lineHeight = 20.sp,
            ),
        )
    }
}

/**
 * Shows the headline. For LOCAL it is a plural chosen by the stream count, and for GLOBAL it is a
 * fixed string, drawn at full width so that textAlign applies across the card.
 */
@Composable
fun MultiRoomTitle(
    modifier: Modifier = Modifier,
    limitType: MultiroomLimitExceededException.LimitType,
    channelName: String,
    streamsCount: Int,
    textAlign: TextAlign = TextAlign.Start,
) {
    val titleText = when (limitType) {
        MultiroomLimitExceededException.LimitType.LOCAL -> {
            // streamsCount only selects the plural form here, and channelName is the sole format
            // argument; the count itself is not inserted into the title.
            pluralStringResource(
                R.plurals.multiroom_local_limit_title,
                streamsCount,
                channelName
            )
        }
        MultiroomLimitExceededException.LimitType.GLOBAL -> {
            stringResource(R.string.multiroom_global_limit_title)
        }
    }

    Text(
        text = titleText,
        modifier = modifier.fillMaxWidth(),
        textAlign = textAlign,
        style = TextStyle(
            color = Color.White,
            fontSize = 22.sp,
            fontFamily = AppFontFamily,
            fontWeight = FontWeight.Normal,
            lineHeight = 28.sp,
        ),
    )
}

/**
 * Wraps the dialog content in a card. When isFontEnlarged is true, the card fills the screen with
 * square corners; otherwise it fills only the width and has 16 dp rounded corners. An optional
 * close button sits at the top end of a Box that also holds the content column.
 */
@Composable
fun MultiRoomCard(
    modifier: Modifier = Modifier,
    dismissAction: () -> Unit,
    contentAlignment: Alignment.Horizontal = Alignment.Start,
    shouldShowCloseButton: Boolean = true,
    content: @Composable () -> Unit = {},
) {
    // fontScale enlarges the close icon and, in the logo header, the logo; scale changes only
    // drawing, so at a fontScale of 1.3 the icon is drawn about 19.5 dp wide while its layout slot
    // stays 15 dp.
    val fontScale = LocalDensity.current.fontScale
    Card(
        modifier = if (isFontEnlarged) modifier.fillMaxSize() else modifier.fillMaxWidth(),
        shape = RoundedCornerShape(if (isFontEnlarged) 0.dp else 16.dp),
        colors = CardDefaults.cardColors(
            containerColor = DialogBackgroundColor,
            contentColor = Color.White,
        ),
    ) {
        Box {
            if (shouldShowCloseButton) {
                IconButton(
                    modifier = Modifier
                        .semanticContentDescription(stringResource(R.string.semantics_multiroom_close_button))
                        .align(Alignment.TopEnd)
                        .padding(14.dp)
                        .size(15.dp)
                        .scale(fontScale),
                    onClick = { dismissAction() },
                ) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = null,
                    )
                }
            }
            // The scroll state is remembered on every composition, even when the column does not
            // scroll, so the composition structure stays the same when isFontEnlarged changes.
            val scrollState = rememberScrollState()
            // With an enlarged font the content fills the screen and becomes scrollable.
            Column(
                modifier = Modifier
                    .padding(20.dp)
                    .then(
                        if (isFontEnlarged) {
                            Modifier
                                .fillMaxSize()
                                .verticalScroll(scrollState)
                        } else {
                            Modifier
                        }
                    ),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = contentAlignment,
            ) {
                // Children are stacked vertically and aligned by contentAlignment; the spacing
                // between them comes from each child's own top padding.
                content()
            }
        }
    }
}

/**
 * Draws the channel logo above the title only for a LOCAL limit. For GLOBAL it draws nothing, so
 * the title becomes the first item in the card.
 */
@Composable
fun MultiRoomChannelLogoHeader(
    modifier: Modifier = Modifier,
    limitType: MultiroomLimitExceededException.LimitType,
    channelLogoUrl: String,
) {
    val fontScale = LocalDensity.current.fontScale
    if (limitType == MultiroomLimitExceededException.LimitType.LOCAL) {
        AsyncImage(
            modifier = modifier
                .padding(bottom = 8.dp)
                .size(35.dp)
                .scale(fontScale),
            model = channelLogoUrl,
            contentDescription = "channel logo",
            placeholder = asyncImageDebugPlaceHolder(R.drawable.ic_google),
        )
    }
}

/**
 * Renders a compact chat button with a fixed 30 dp height and a minimum width of 90 dp, showing a
 * chat icon and the given label, both in OnButtonColor; a click is forwarded to onChatButtonClick.
 */
@Composable
fun MultiRoomChatButton(
    modifier: Modifier = Modifier,
    text: String,
    onChatButtonClick: () -> Unit,
) {
    Button(
        modifier = modifier
            .height(30.dp)
            .widthIn(min = 90.dp)
            .semanticContentDescription(stringResource(R.string.semantics_multiroom_chat_button)),
        onClick = { onChatButtonClick() },
        colors = ButtonDefaults.buttonColors(),
        contentPadding = PaddingValues(horizontal = 10.dp, vertical = 8.dp),
    ) {
        Icon(
            modifier = Modifier.size(16.dp),
            painter = painterResource(R.drawable.ic_chat_multiroom),
            contentDescription = null,
            tint = OnButtonColor
        )
        Text(
            modifier = Modifier.padding(start = 8.dp),
            text = text,
            color = OnButtonColor,
            style = TextStyle(
                fontSize = 12.sp,
                fontFamily = AppFontFamily,
                fontWeight = FontWeight.SemiBold,
                letterSpacing = (-0.15).sp,
                lineHeight = 16.sp,
            ),
        )
    }
}

/**
 * For a GLOBAL limit with chat available, draws a divider and then one row with the channel logo
 * and a join-chat prompt on the left, and the chat button pushed to the right by SpaceBetween;
 * otherwise it draws nothing.
 */
@Composable
fun MultiRoomChatButtonSection(
    modifier: Modifier,
    channelLogoUrl: String,
    limitType: MultiroomLimitExceededException.LimitType,
    isChatAvailable: Boolean,
    onChatButtonClick: () -> Unit,
) {
    if (limitType == MultiroomLimitExceededException.LimitType.GLOBAL && isChatAvailable) {
        Column(
            modifier = modifier,
            horizontalAlignment = Alignment.Start,
        ) {
            Divider(
                modifier = Modifier,
                color = DividerColor,
            )
            Row(
                modifier = Modifier
                    .padding(top = 12.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    AsyncImage(
                        modifier = Modifier.size(25.dp),
                        model = channelLogoUrl,
                        contentDescription = "channel logo",
                        placeholder = asyncImageDebugPlaceHolder(R.drawable.ic_google),
                    )
                    Text(
                        text = stringResource(R.string.multiroom_global_want_join_chat),
                        color = Color.White,
                        style = TextStyle(
                            fontSize = 12.sp,
                            fontFamily = AppFontFamily,
                            fontWeight = FontWeight.SemiBold,
                            letterSpacing = (-0.15).sp,
                            lineHeight = 16.sp,
                        ),
                    )
                }

                MultiRoomChatButton(
                    text = stringResource(R.string.multiroom_global_open_chat),
                    onChatButtonClick = onChatButtonClick,
                )
            }
        }
    }
}

/**
 * Lists the active streams in a rounded card with dividers between items, followed by a
 * description text that is shown even when the list is empty.
 */
@Composable
fun MultiRoomDeviceList(
    modifier: Modifier = Modifier,
    devices: List<ActiveStream>,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // With no devices the card is skipped entirely, so no empty rounded box is drawn above the
        // description.
        if (devices.isNotEmpty()) {

            Card(
                shape = RoundedCornerShape(8.dp)
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(SurfaceVariantColor)
                        .padding(12.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    devices.forEachIndexed { index, activeStream ->
                        MultiRoomDeviceListItem(activeStream = activeStream)

                        // Only items before the last one get a divider; for example, with 3
                        // devices, indices 0 and 1 get one and index 2 does not, and a single
                        // device gets none.
                        if (index < devices.lastIndex) {
                            Divider(
                                modifier = Modifier.padding(top = 8.dp),
                                color = DividerColor,
                            )
                        }
                    }
                }
            }
        }

        // This description sits outside the devices check, so it appears whether or not any
        // streams are listed.
        Text(
            modifier = Modifier.padding(top = 8.dp),
            text = stringResource(R.string.multiroom_device_list_description),
            color = Color.White,
            style = TextStyle(
                fontSize = 12.sp,
                fontFamily = AppFontFamily,
                fontWeight = FontWeight.Normal,
                letterSpacing = (-0.15).sp,
                lineHeight = 16.sp,
            ),
        )
    }
}
