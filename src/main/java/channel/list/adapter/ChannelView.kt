/*
 * Draws one channel-list row in Compose: a thumbnail, an optional premium badge, the channel name,
 * the current programme's title and genre, and a program chip. The row background and its selected
 * semantics both follow item.isCurrentlyPlayed, while the chip's selected state follows
 * item.isEpgDisplayed. Tapping the row passes item.channel to onChannelRowClick, and tapping the
 * chip passes it to onChannelSelected. Both callbacks default to no-op functions. When
 * isFontEnlarged is true, the chip moves from the end of the row to its own line under it.
 */
package channel.list.adapter

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import pl.wp.qualano.compose_util.isFontEnlarged
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.util.compose.imageUrlProperty
import app.ui.theme.balooFontFamily
import pl.qualano.R

@Composable
fun ChannelView(modifier: Modifier = Modifier,
                item: ChannelState,
                onChannelSelected: (Channel) -> Unit = ::ignoreChannelClick,
                onChannelRowClick: (Channel) -> Unit = ::ignoreChannelAction) {
    // A currently played channel gets primaryContainer and any other channel gets surface, so the
    // playing row stands out in the list.
    val backgroundColor =
            if (item.isCurrentlyPlayed) MaterialTheme.colorScheme.primaryContainer
            else MaterialTheme.colorScheme.surface
    // Background comes before padding, so the colour also fills the 16dp and 14dp padding. The
    // semantics block marks the row as selected while it plays.
    val rowSemanticsModifier = modifier
            .background(backgroundColor)
            .semantics { setChannelSelectedSemantics(this, item) }
            .padding(horizontal = 16.dp, vertical = 14.dp)
            .clickable { onChannelRowClick(item.channel) }
    Column(modifier = rowSemanticsModifier) {
        Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
            // Inspection mode is true in previews and tooling, where the row shows the static
            // placeholder instead of loading the thumbnail over the network.
            if (LocalInspectionMode.current) {
                Image(painter = painterResource(id = R.drawable.ic_channel_placeholder),
                        contentDescription = null)
            } else {
                // Coil loads the thumbnail at 48dp and shows the placeholder until it arrives. The
                // semantics call stores the thumbnail address in imageUrlProperty on this image
                // node.
                AsyncImage(model = item.channel.thumbnail,
                        contentDescription = null,
                        modifier = Modifier
                                .size(48.dp)
                                .semantics { setChannelSemantics(this, item) },
                        placeholder = painterResource(id = R.drawable.ic_channel_placeholder))
            }
            Spacer(modifier = Modifier.width(12.dp))
            // With weight 1f this column takes whatever width the image, spacer and chip leave, so
            // the chip keeps its natural width.
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Center) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The premium badge and its trailing 4dp spacer appear only for channels where
                    // isUnsubscribed() returns true.
                    if (item.channel.isUnsubscribed()) {
                        Box(modifier = Modifier
                                .background(colorResource(id = R.color.button_primary_color), RoundedCornerShape(2.dp))) {
                            Text(stringResource(id = R.string.program_premium_label),
                                    modifier = Modifier.padding(horizontal = 4.dp),
                                    color = colorResource(id = R.color.text_white), fontSize = 11.sp,
                                    style = MaterialTheme.typography.bodySmall.copy(
                                            color = contentColorFor(colorResource(id = R.color.button_primary_color)),
                                            fontWeight = FontWeight.Light))
                        }
                        Spacer(modifier = Modifier.width(4.dp))
                    }
                    // basicMarquee scrolls a long name sideways instead of cutting it off. Turning
                    // off includeFontPadding lets the three text lines stack tightly.
                    Text(item.channel.name,
                            modifier = Modifier.basicMarquee(),
                            style = MaterialTheme.typography.bodyMedium.copy(
                                    color = colorResource(id = R.color.text_grey),
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Light,
                                    fontFamily = balooFontFamily,
                                    platformStyle = PlatformTextStyle(includeFontPadding = false)))
                }
                // With no simpleEpg the title is an empty string, so the line still takes up its
                // single-line height.
                Text(item.simpleEpg?.title ?: "",
                        modifier = Modifier.basicMarquee(),
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyMedium.copy(
                                color = colorResource(id = R.color.text_white),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Light,
                                fontFamily = balooFontFamily,
                                lineHeight = 16.sp,
                                platformStyle = PlatformTextStyle(includeFontPadding = false)))
                // The fallback text is shown whenever the expression before the elvis operator is
                // null. That happens when simpleEpg is null or when its genre is null.
                Text(item.simpleEpg?.genre ?: stringResource(id = R.string.no_epg_for_channel),
                        style = MaterialTheme.typography.bodyMedium.copy(
                                color = colorResource(id = R.color.text_grey),
                                fontSize = 12.sp,
                                fontFamily = balooFontFamily,
                                platformStyle = PlatformTextStyle(includeFontPadding = false)))
            }
            // This check and the one below the row test the same flag, so only one of the two
            // chips is composed in a pass.
            if (!isFontEnlarged) {
                // The chip shows isEpgDisplayed, not isCurrentlyPlayed, so a row can be playing
                // while its chip is unselected, and the reverse.
                FilterChip(selected = item.isEpgDisplayed,
                        onClick = { onChannelSelected(item.channel) },
                        label = { Text(stringResource(id = R.string.program_button_text)) },
                        modifier = Modifier
                                .wrapContentWidth()
                                .padding(start = 16.dp))
            }
        }
        // With enlarged fonts the program button goes below the row instead of beside it
        if (isFontEnlarged) {
            // The label sits in a box that fills the width the chip gives it, and the text is
            // centred inside that box.
            FilterChip(selected = item.isEpgDisplayed,
                    onClick = { onChannelSelected(item.channel) },
                    label = {
                        Box(modifier = Modifier.fillMaxWidth()) {
                            Text(stringResource(id = R.string.program_button_text),
                                    modifier = Modifier.align(Alignment.Center))
                        }
                    },
                    modifier = Modifier)
        }
    }
}

/**
 * Setting selected lets accessibility services announce which row is currently playing.
 */
private fun setChannelSelectedSemantics(semanticsPropertyReceiver: SemanticsPropertyReceiver, item: ChannelState) {
    semanticsPropertyReceiver.selected = item.isCurrentlyPlayed
}

/**
 * No-op default for onChannelRowClick, so a row with no handler ignores taps.
 */
private fun ignoreChannelAction(channel: Channel) {
}

/**
 * Puts the thumbnail address into the custom imageUrlProperty semantics key, where semantics-based
 * lookups can read it.
 */
private fun setChannelSemantics(semanticsPropertyReceiver: SemanticsPropertyReceiver, item: ChannelState) {
    semanticsPropertyReceiver.imageUrlProperty = item.channel.thumbnail
}

/**
 * No-op default for onChannelSelected, so the chip does nothing when the caller gives no handler.
 */
private fun ignoreChannelClick(channel: Channel) {
}
