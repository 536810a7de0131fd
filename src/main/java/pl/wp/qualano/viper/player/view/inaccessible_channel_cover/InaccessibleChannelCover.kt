/*
 * Draws a full-screen cover for a channel the viewer cannot watch. A centred column shows the
 * channel logo, a header naming the channel, a not-subscribed message and a button for choosing a
 * package, and a favourite toggle sits in the top-right corner. The composable keeps no state of
 * its own: both buttons only forward clicks to the caller's lambdas. The favourite icon and its
 * tint are read from the channel's isTvFavourite flag, so the caller must pass an updated Channel
 * for the toggle to change.
 */
package pl.wp.qualano.viper.player.view.inaccessible_channel_cover

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import pl.qualano.R
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.util.compose.imageUrlProperty

/**
 * The default Channel lets the preview call this with only the two callbacks, since everything
 * shown about the channel comes from this one argument.
 */
@Composable
fun InaccessibleChannelCover(
    onChoosePackageButtonClicked: () -> Unit,
    onFavoriteClicked: () -> Unit,
    channel: Channel = Channel(),
) {
    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
        // The column paints the surface colour over the whole Box, so it hides whatever lies
        // beneath. The IconButton is declared after it in the same Box, so it draws on top and
        // still receives clicks.
        Column(
            modifier =
                Modifier
                    .background(MaterialTheme.colorScheme.surface)
                    .fillMaxSize()
                    .align(Alignment.Center)
                    .padding(start = 18.dp, end = 18.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            // requiredSize ignores the parent's constraints, so the logo stays 40 by 40 dp even in
            // a tight or wide column.
            val channelLogoModifier =
                Modifier
                    .requiredSize(40.dp)
                    .size(40.dp)

            AsyncImage(
                model = channel.thumbnail,
                contentDescription = null,
                // Exposes the logo URL in the semantics tree
                modifier = channelLogoModifier.semantics { imageUrlProperty = channel.thumbnail },
            )

            // The header string takes channel.name as its format argument.
            Text(
                modifier =
                    Modifier
                        .fillMaxWidth(),
                text = stringResource(R.string.inaccessible_channel_cover_header, channel.name),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Medium,
                color = Color.White,
            )

            Text(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(bottom = 8.dp),
                text = stringResource(R.string.inaccessible_channel_cover_body_not_subscribed),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
                color = Color.White,
            )

            // A 1 dp minimum applied from outside takes the place of the Button's own default
            // minimum size, so the button can shrink to fit its label.
            Button(
                modifier = Modifier.defaultMinSize(minWidth = 1.dp, minHeight = 1.dp),
                onClick = { onChoosePackageButtonClicked() },
                colors =
                    ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.onPrimary,
                    ),
                content = {
                    Text(
                        text = stringResource(R.string.inaccessible_channel_cover_button),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.titleLarge,
                        fontWeight = FontWeight.Medium,
                        color = Color.White,
                    )
                },
            )
        }

        // The padding comes after the 40 dp size, so it is taken from inside that square. This
        // leaves the icon an area of 40 - 16 = 24 dp wide and 40 - 12 = 28 dp tall.
        IconButton(
            onClick = { onFavoriteClicked() },
            modifier =
                Modifier
                    .align(Alignment.TopEnd)
                    .requiredSize(40.dp)
                    .size(40.dp)
                    .padding(top = 12.dp, end = 16.dp)
                    .testTag("favoriteIconClicked"),
            content = {
                Icon(
                    painter = painterResource(channel.favouriteDrawable()),
                    contentDescription = null,
                    tint =
                        if (channel.isTvFavourite == true) {
                            // An active favourite is tinted with onPrimary, the same colour as the
                            // package button's container. A false or null flag falls through to
                            // white.
                            MaterialTheme.colorScheme.onPrimary
                        } else {
                            Color.White
                        },
                )
            },
        )
    }
}

/**
 * Renders the cover with a default Channel and no-op callbacks.
 */
@Preview
@Composable
private fun InaccessibleChannelCoverPreview() {
    InaccessibleChannelCover(
        onChoosePackageButtonClicked = {},
        onFavoriteClicked = {},
    )
}

/**
 * Uses the same `== true` test as the tint, so the icon and its colour always agree, and a null
 * flag counts as not a favourite.
 */
private fun Channel.favouriteDrawable(): Int = if (isTvFavourite == true) R.drawable.ic_favourite_active else R.drawable.ic_favourite_inactive
