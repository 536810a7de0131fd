/*
 * Draws a full-screen notice with a dimmed radial gradient behind two side-by-side columns: on the
 * left, a title, a message and a close button, and on the right, a QR code with two captions. The
 * single isOutsideUe flag picks the optional icon and one of two title and body string pairs, so
 * the two cases stay in step. The screen keeps no state and leaves closing to the caller through
 * onCloseClicked. The file-level gradientBrush and withBoldFontWeight helper are used only by
 * VerificationScreen.
 */
package pl.wp.qualano.widget.verification

import android.graphics.Shader
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RadialGradientShader
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.painter.BrushPainter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Button
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import app.core.Endpoints
import pl.qualano.R
import app.compose.qrcode.QrCode
import kotlin.math.max

@Suppress("LongMethod")
@Composable
fun VerificationScreen(
    modifier: Modifier = Modifier,
    isOutsideUe: Boolean = false,
    onCloseClicked: () -> Unit,
) {
    // The tv-material3 Surface lays its children out in a Box, so the gradient Box declared first
    // is drawn underneath the Row that follows.
    Surface(
        modifier = modifier,
    ) {
        // Blurred, horizontally stretched gradient behind the content.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .scale(scaleX = 1.6f, scaleY = 1f)
                .blur(radius = 40.dp),
        ) {
            // The painter's brush builds its shader from the size it is drawn at, so the gradient
            // follows the screen's dimensions. The 1.6 horizontal scale above then stretches the
            // circular gradient into an ellipse 1.6 times wider than it is tall.
            Image(
                painter = BrushPainter(gradientBrush),
                contentDescription = null,
            )
        }
        Row(
            modifier = Modifier
                .padding(
                    horizontal = 24.dp,
                    vertical = 46.5.dp,
                ),
        ) {
            // weight(1f) gives this column all the width left after the QR column is measured, and
            // the end padding keeps 24.dp between the two.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .padding(end = 24.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                // Only the outside case shows the icon. The inside case starts directly with the
                // title, so the vertical centring shifts.
                if (isOutsideUe) {
                    Image(
                        painter = painterResource(R.drawable.ic_globe_cancel),
                        contentDescription = null,
                        modifier = Modifier.padding(bottom = 24.dp),
                    )
                }
                // Both this title and the body below switch on the same flag, so a new case would
                // need matching title and content resources.
                Text(
                    text = stringResource(
                        if (isOutsideUe) {
                            R.string.tvod_channel_geoblocked_user_outside_ue_title
                        } else {
                            R.string.tvod_channel_geoblocked_user_inside_ue_title
                        },
                    ),
                    modifier = Modifier.padding(bottom = 16.dp),
                    style = MaterialTheme.typography.displaySmall.withBoldFontWeight(),
                )
                Text(
                    text = stringResource(
                        if (isOutsideUe) {
                            R.string.tvod_channel_geoblocked_user_outside_ue_content
                        } else {
                            R.string.tvod_channel_geoblocked_user_inside_ue_content
                        },
                    ),
                    modifier = Modifier.padding(bottom = 32.dp),
                    style = MaterialTheme.typography.bodyLarge,
                )
                // This button is the only interactive element here, so the screen can only be left
                // through the caller's onCloseClicked.
                Button(onClick = onCloseClicked) {
                    Text(text = stringResource(R.string.close))
                }
            }
            // With no weight, this column is as wide as its widest child: the 244-size QR code or
            // a caption.
            Column(
                modifier = Modifier
                    .fillMaxHeight(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The code encodes Endpoints.abroadViewingHelpUrl, and the captions below are the
                // only text shown with it.
                QrCode(
                    text = Endpoints.abroadViewingHelpUrl,
                    size = 244f,
                    shape = RoundedCornerShape(12.dp),
                )

                Text(
                    modifier = Modifier.padding(top = 12.dp, bottom = 4.dp),
                    text = stringResource(id = R.string.tvod_channel_geoblocked_qr_code_text),
                    style = MaterialTheme.typography.bodyMedium,
                )

                Text(
                    text = stringResource(id = R.string.tvod_channel_geoblocked_qr_code_link_text),
                    style = MaterialTheme.typography.bodyMedium.withBoldFontWeight(),
                )
            }
        }
    }
}

/**
 * copy keeps every other attribute of the theme style and replaces only the weight, returning a
 * new style without changing the theme.
 */
private fun TextStyle.withBoldFontWeight(): TextStyle = copy(fontWeight = FontWeight.Bold)

/**
 * The brush is one shared instance, and Compose asks it for a new shader through createShader
 * whenever the drawn size changes.
 */
private val gradientBrush =
    object : ShaderBrush() {
        override fun createShader(size: Size): Shader {
            // The radius scales with the larger side: on a 1920 by 1080 area it is 1920 / 1.8 ≈
            // 1066.7, centred horizontally and 70 units from the top. The six colours need six
            // matching stops, evenly spaced 0.2 apart.
            val biggerDimension = max(size.height, size.width)
            return RadialGradientShader(
                colors =
                listOf(
                    Color(0xFFC21961),
                    Color(0xFF9F1F65),
                    Color(0xFF5D275F),
                    Color(0xFF372549),
                    Color(0xFF222030),
                    Color(0xFF1D1E27),
                ),
                colorStops =
                listOf(
                    0.0f,
                    0.2f,
                    0.4f,
                    0.6f,
                    0.8f,
                    1.0f,
                ),
                center = Offset(size.width / 2, 70f),
                radius = biggerDimension / 1.8f,
            )
        }
    }
