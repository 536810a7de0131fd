/*
 * Draws a full-screen cover for a channel the user cannot watch. It shows the channel logo, a
 * header, an optional body line, a button for choosing a package, and a favourite toggle. The text
 * depends on isEnlargedFontAccessible(): when it returns true, the body line is left out and the
 * header and button switch to their enlarged-font strings. Clicks are not handled here but passed
 * to the two callbacks, so the caller owns any state change, such as flipping isFavourite, which
 * sets both the icon drawable and its tint.
 */
package bravibex

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.traversalIndex
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import pl.wp.qualano.compose_util.isEnlargedFontAccessible
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.util.compose.imageUrl
import theme.Accent
import theme.CoverBackground

/**
 * Holds no state of its own. If the caller omits channel, the cover renders whatever a Channel
 * built with no arguments holds.
 */
@Composable
@Suppress("unused")
internal fun InaccessibleChannelCover(
    onChoosePackageButtonClicked: () -> Unit,
    onFavoriteClicked: () -> Unit,
    channel: Channel = Channel()
) {
    // The IconButton comes after the Column inside this Box, so the favourite toggle is drawn on
    // top of the cover content rather than laid out beside it.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.o()
    ) {
        // isTraversalGroup makes accessibility services order the logo, texts and button as one
        // group. The 18.dp start and end padding keeps the centred text off the screen edges.
        Column(
            modifier = Modifier
                .background(CoverBackground)
                .fillMaxSize()
                .align(Alignment.e())
                .padding(
                    start = 18.dp,
                    end = 18.dp
                )
                .semantics { isTraversalGroup = true },
            verticalArrangement = Arrangement.d(),
            horizontalAlignment = Alignment.g()
        ) {
            AsyncImage(
                model = channel.logoUrl,
                contentDescription = null,
                modifier = Modifier
                    .width(40.dp)
                    .height(40.dp)
                    .semantics {
                        // A traversal index of 1f puts the logo after siblings that keep the
                        // default 0f, so screen readers reach the header and button before the
                        // image.
                        traversalIndex = 1f
                        // Exposes the logo URL in the semantics tree, so the image can be
                        // identified even though its contentDescription is null.
                        imageUrl = channel.logoUrl
                    }
            )
            Text(
                text = getHeaderText(channel = channel),
                modifier = Modifier.fillMaxWidth(),
                color = Color.g(),
                fontWeight = FontWeight.a(),
                textAlign = TextAlign.a(),
                style = MaterialTheme.typography.b()
            )
            // With enlarged fonts the body line is dropped entirely, which leaves room for the
            // larger header and button text.
            if (!isEnlargedFontAccessible()) {
                Text(
                    text = stringResource(pl.qualano.R.string.inaccessible_channel_cover_body_not_subscribed),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 8.dp),
                    color = Color.g(),
                    textAlign = TextAlign.a(),
                    style = MaterialTheme.typography.c()
                )
            }
            // A minimum size of 1.dp by 1.dp replaces the Button's default minimum, so the button
            // can shrink to fit its label.
            Button(
                { onChoosePackageButtonClicked() },
                modifier = Modifier.defaultMinSize(1.dp, 1.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Accent
                ),
                content = { Text(getButtonText()) }
            )
        }
        // scale multiplies the drawing by the system fontScale, so at 1.3 the 40.dp icon is drawn
        // 1.3 times larger while its layout size stays 40.dp. The testTag lets UI tests find this
        // button.
        IconButton(
            onClick = { onFavoriteClicked() },
            modifier = Modifier
                .align(Alignment.n())
                .width(40.dp)
                .height(40.dp)
                .padding(
                    top = 12.dp,
                    end = 16.dp
                )
                .scale(LocalConfiguration.current.fontScale)
                .testTag("favoriteIconClicked"),
            content = {
                Icon(
                    painter = painterResource(channel.favouriteDrawable),
                    contentDescription = null,
                    tint = if (channel.isFavourite) Accent else Color.g()
                )
            }
        )
    }
}

/**
 * Uses the same enlarged-font check as the header, so the button label and the header always
 * switch together.
 */
@Composable
internal fun getButtonText(): String = when (isEnlargedFontAccessible()) {
    true -> stringResource(pl.qualano.R.string.inaccessible_channel_cover_button_enlarged_font)
    false -> stringResource(pl.qualano.R.string.inaccessible_channel_cover_button)
}

/**
 * Maps isFavourite to the active or inactive drawable. The icon tint also reads isFavourite, so
 * picture and colour change together.
 */
private val Channel.favouriteDrawable: Int
    get() = when (isFavourite) {
        true -> pl.qualano.R.drawable.ic_favourite_active
        false -> pl.qualano.R.drawable.ic_favourite_inactive
    }

/**
 * Only the regular header takes channel.name as a format argument. The enlarged-font header is a
 * fixed string, so a long channel name never lengthens the large-font text.
 */
@Composable
private fun getHeaderText(channel: Channel): String = when (isEnlargedFontAccessible()) {
    true -> stringResource(pl.qualano.R.string.inaccessible_channel_cover_header_enlarged_font)
    false -> stringResource(pl.qualano.R.string.inaccessible_channel_cover_header, channel.name)
}
