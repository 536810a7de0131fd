/*
 * Draws a fixed-size TV carousel card whose image loads asynchronously from a URL, cross-fading in
 * and showing a centred spinner until it arrives.
 */
package app.carousel

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.ExperimentalTvMaterial3Api
import coil.compose.SubcomposeAsyncImage
import coil.request.ImageRequest

/**
 * Card background, visible wherever the image does not cover the card, such as while it is still
 * loading.
 */
val CardContainerColor = Color(0xFF444769)

/**
 * Wrapper for an individual Carousel Card. Loads image.
 */
@OptIn(ExperimentalTvMaterial3Api::class)
@Composable
internal fun CarouselCard(
	modifier: Modifier = Modifier,
	imageUrl: String,
) {
	// Clicks are accepted but do nothing; 453.2 by 254.93 dp is a 16:9 ratio (453.2 / 16 × 9 ≈
	// 254.93).
	Card(
		modifier = modifier
			.width(453.2.dp)
			.height(254.93.dp),
		colors = CardDefaults.colors(containerColor = CardContainerColor),
		onClick = { },
	) {
		// The image's own contentDescription is null, so the only description on this node is the
		// URL set by the modifier.
		SubcomposeAsyncImage(
			modifier = Modifier.semantics(mergeDescendants = false) {
				// The image URL is exposed as the content description, giving tests a way to find a
				// card by its image.
				contentDescription = imageUrl
			},
			model = ImageRequest.Builder(LocalContext.current).data(imageUrl).crossfade(true).build(),
			contentDescription = null,
			loading = {
				Box(modifier = Modifier.fillMaxSize()) {
					CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
				}
			},
		)
	}
}
