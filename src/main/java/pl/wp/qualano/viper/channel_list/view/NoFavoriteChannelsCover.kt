/*
 * Builds the empty-state cover as one column: an illustration, two texts read from string
 * resources, and a fixed box holding two icons. The private helpers TextSection and PlayerIcon
 * give both texts the same width, color and style, and both icons the same size and tint. Colors
 * and typography come from AppColors and MaterialTheme, which themedCoverContent supplies by
 * wrapping this cover in QualanoTheme.
 */
package pl.wp.qualano.viper.channel_list.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.d
import androidx.compose.foundation.layout.f
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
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
import pl.wp.qualano.ui.theme.AppColors
import s.e

/**
 * Cover shown when there are no favorite channels.
 */
@Composable
fun NoFavoriteChannelsCover() {
    Column(
        modifier = Modifier
            .background(AppColors.backgroundColor())
            .d()
            .padding(start = 40.dp, top = 16.dp, end = 40.dp),
        horizontalAlignment = Alignment.b()
    ) {
        // A null contentDescription marks the illustration as decorative, so accessibility
        // services skip it.
        Image(
            painter = painterResource(R.drawable.donut_like_1),
            contentDescription = null,
            modifier = Modifier.width(120.dp).height(102.dp)
        )
        // Only this first section overrides the font weight; the second uses TextSection's
        // default.
        TextSection(
            marginTop = 16.dp,
            textResource = R.string.no_favorites_section_1,
            fontWeight = FontWeight.a()
        )
        TextSection(marginTop = 12.dp, textResource = R.string.no_favorites_section_2)
        // The 28 dp gap above the box is added inside PlayerGraphicsSection, not here.
        PlayerGraphicsSection()
    }
}

@Composable
private fun PlayerGraphicsSection() {
    Spacer(modifier = Modifier.height(28.dp))
    // The 280 dp width matches the text width in TextSection, so the box lines up with the texts
    // above it.
    Box(
        modifier = Modifier
            .width(280.dp)
            .height(100.dp)
            // Only the first two corners get an 8 dp size
            .clip(e(8.dp, 8.dp))
            .background(Brush.c(listOf(Color.a(), Color.d())))
    ) {
        // The top 16 dp and end 12 dp padding keeps the icons away from the box edges.
        Row(
            modifier = Modifier.f().padding(top = 16.dp, end = 12.dp),
            horizontalArrangement = Arrangement.c(),
            verticalAlignment = Alignment.e()
        ) {
            PlayerIcon(R.drawable.ic_heart_like)
            // Two 32 dp icons plus this 8 dp gap make the row content 72 dp wide.
            Spacer(modifier = Modifier.width(8.dp))
            PlayerIcon(R.drawable.ic_chromecast)
        }
    }
}

/**
 * Takes a drawable resource id; the null description marks the icon as decorative.
 */
@Composable
private fun PlayerIcon(drawable: Int) {
    Icon(
        painter = painterResource(drawable),
        contentDescription = null,
        modifier = Modifier.size(32.dp),
        tint = Color.f()
    )
}

/**
 * Puts a Spacer before the text, so marginTop acts as a top margin inside a Column that sets no
 * vertical arrangement.
 */
@Composable
private fun TextSection(
    marginTop: Dp,
    textResource: Int,
    fontWeight: FontWeight = FontWeight.d()
) {
    Spacer(modifier = Modifier.height(marginTop))
    Text(
        text = stringResource(textResource),
        modifier = Modifier.width(280.dp),
        color = Color.f(),
        fontWeight = fontWeight,
        textAlign = TextAlign.a(),
        style = MaterialTheme.typography.b()
    )
}
