/*
 * Draws the screen shown when there are no favorite channels: a full-size column on the Tone3
 * background with a bold line of text, a normal line of text and a gradient card holding two white
 * icons. NoFavoriteChannelsCover only sets the order of the pieces. TextSection and
 * PlayerGraphicsSection each emit their own Spacer before their content, so the vertical gaps come
 * from those spacers rather than from the Column.
 */
package channel.list.view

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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import pl.qualano.R
import app.ui.theme.Tone3 as BackgroundColor

/**
 * Cover shown when user has no favorite channels
 */
@Composable
internal fun NoFavoriteChannelsCover() {
    Column(
        modifier = Modifier
            .background(BackgroundColor)
            .fillMaxSize()
            .padding(top = 16.dp, start = 40.dp, end = 40.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This gap adds to the column's 16dp top padding, so the first line starts 32dp below the
        // top edge.
        TextSection(
            paddingTop = 16.dp,
            textRes = R.string.no_favorites_section_1,
            fontWeight = FontWeight.Bold,
        )

        // Keeps the default normal weight, and the 12dp gap separates the two text blocks.
        TextSection(
            paddingTop = 12.dp,
            textRes = R.string.no_favorites_section_2,
        )

        PlayerGraphicsSection()
    }
}

/**
 * Emits two sibling nodes into the caller's layout, so the spacer only pushes the text down when
 * the caller stacks its children vertically, as the Column above does. The text is fixed at 280dp
 * wide and centred, matching the width of the card drawn by PlayerGraphicsSection.
 */
@Composable
fun TextSection(
    paddingTop: Dp,
    textRes: Int,
    fontWeight: FontWeight = FontWeight.Normal,
) {
    Spacer(modifier = Modifier.height(paddingTop))
    Text(
        modifier = Modifier.width(280.dp),
        textAlign = TextAlign.Center,
        color = Color.White,
        style = MaterialTheme.typography.bodyLarge,
        fontWeight = fontWeight,
        text = stringResource(textRes),
    )
}

@Composable
fun PlayerGraphicsSection() {
    // A 28dp gap separates the card from the text above it.
    Spacer(modifier = Modifier.height(28.dp))
    // Only the top corners are rounded, and clip comes before background so the cyan-to-blue
    // vertical gradient is cut to that shape.
    Box(
        modifier = Modifier
            .width(280.dp)
            .height(100.dp)
            .clip(
                shape = RoundedCornerShape(
                    topStart = 8.dp,
                    topEnd = 8.dp,
                ),
            )
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(Color.Cyan, Color.Blue)
                )
            ),
    ) {
        // Arrangement.End with a 12dp end padding pins the icons to the top-right of the card.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp, end = 12.dp),
            horizontalArrangement = Arrangement.End,
        ) {
            // The two 32dp icons plus the 8dp spacer make the row's content 72dp wide.
            PlayerIcon(iconRes = R.drawable.ic_heart_like)
            Spacer(modifier = Modifier.width(8.dp))
            PlayerIcon(iconRes = R.drawable.ic_chromecast)
        }
    }
}

@Composable
fun PlayerIcon(iconRes: Int) {
    // With contentDescription set to null, accessibility services get no label for the icon.
    Icon(
        modifier = Modifier
            .size(32.dp),
        painter = painterResource(iconRes),
        contentDescription = null,
        tint = Color.White
    )
}
