/*
 * Builds a bitmap from the text, passing the dp size converted to pixels for both dimensions, and
 * shows it as an Image whose content description is the text.
 */
package pl.wp.qualano.widget.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.g
import androidx.compose.foundation.layout.i
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.Dp
import gf.c_2
import pl.wp.qualano.util.dpToPx

@Composable
fun QrCode(text: String, size: Dp) {
    // The bitmap is rebuilt only when text or size changes, not on every recomposition.
    val bitmap = remember(text, size) {
        val pixels = size.dpToPx().toInt()
        c_2.c(text)
            .d(pixels, pixels)
            .b()
            .asImageBitmap()
    }

    Image(
        bitmap = bitmap,
        contentDescription = text,
        modifier = Modifier
            .i(size)
            .g(size)
    )
}
