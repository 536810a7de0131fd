/*
 * Renders text as a QR code bitmap of the requested pixel size using QRGen.
 */
package app.qrcode

import android.graphics.Bitmap
import net.glxn.qrgen.android.QRCode

class QrCodeRenderer {
    fun renderQrCode(text: String, width: Int, height: Int): Bitmap {
        val bitMatrix = QRCode.from(text).withSize(width, height)
        return bitMatrix.bitmap()
    }
}
