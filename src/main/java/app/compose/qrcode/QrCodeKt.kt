/*
 * Draws text as a square QR code image in Compose. The size in dp is turned into pixels, QRGen
 * builds a bitmap of that many pixels per side, and remember caches the result. When asked, a
 * ZXing hint removes the quiet-zone margin. The text is also set as the image's content
 * description and as a custom semantics property.
 */
package app.compose.qrcode

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import net.glxn.qrgen.android.QRCode
import com.google.zxing.EncodeHintType

private val QrEncodedTextKey = SemanticsPropertyKey<String>("QrEncodedText")

var SemanticsPropertyReceiver.qrEncodedText: String by QrEncodedTextKey

/**
 * QR codes are reported as supported on any device that lacks the "amazon.hardware.fire_tv" system
 * feature.
 */
fun Context.supportsQrCode() = !packageManager.hasSystemFeature("amazon.hardware.fire_tv")

/**
 * The conversion uses the system display metrics rather than the composition's density. For
 * example, 100f at density 2.0 gives 200f.
 */
val Float.dpToPx: Float
    @Composable get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this,
        Resources.getSystem().displayMetrics
    )

@Composable
fun QrCode(modifier: Modifier = Modifier, text: String, size: Float, withoutMargin: Boolean = false, shape: Shape = RectangleShape) {
    // Converting to Int truncates the value, so 150.75 px becomes a 150 x 150 bitmap.
    val sizePx = size.dpToPx.toInt()
    // The bitmap is recomputed only when text, size or withoutMargin change.
    val encodedBitMap = remember(text, size, withoutMargin) {
        val qrBits = QRCode.from(text)
            .withSize(sizePx, sizePx)
            .also {
                // The hint is set on the builder inside also, and also returns that same builder,
                // so the chain goes on with the hint applied.
                if (withoutMargin) {
                    it.withHint(EncodeHintType.MARGIN, 0)
                }
            }
            .bitmap()
            .asImageBitmap()

        qrBits
    }

    // The bitmap is sized in pixels and the Image is sized in the same number of dp, so the two
    // match at the given density. Clipping comes after sizing.
    Image(
        modifier = modifier
            .semantics {
                this.qrEncodedText = text
            }
            .width(size.dp)
            .height(size.dp)
            .clip(shape),
        contentDescription = text,
        bitmap = encodedBitMap,
    )
}
