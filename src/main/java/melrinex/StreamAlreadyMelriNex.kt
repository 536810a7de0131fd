/*
 * Draws a full-width cover made of a cropped background image with one bold white text line
 * centred over it, both taken from resources. The caller can pass a modifier to position or size
 * the cover.
 */
package melrinex

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.ui.theme.figtreeFontFamily
import pl.qualano.R

@Composable
fun StreamAlreadyMelriNex(modifier: Modifier = Modifier) {
    // The caller's modifier comes first in the chain, and fillMaxWidth and the background paint
    // are appended after it. ContentScale.Crop scales the image to fill the box and cuts off the
    // overflow instead of leaving empty bars.
    Box(
        modifier =
            modifier.fillMaxWidth()
                .paint(
                    painter = painterResource(R.drawable.background_stream_already_watched_cover),
                    contentScale = ContentScale.Crop,
                ),
        contentAlignment = Alignment.Center,
    ) {
        // The white text depends on the background image for contrast. Its style sets the font
        // family, weight, size and line height explicitly instead of reading them from a theme.
        Text(
            text = stringResource(R.string.stream_already_watched_cover_text),
            style =
                TextStyle(
                    color = Color.White,
                    fontFamily = figtreeFontFamily,
                    fontWeight = FontWeight.Bold,
                    fontSize = 16.sp,
                    lineHeight = 20.sp,
                ),
        )
    }
}
