package app.qrcode

import android.graphics.Bitmap
import cp.c_2

class QrCodeRenderer {
    fun renderQrCode(text: String, width: Int, height: Int): Bitmap {
        // The matrix is built at the requested width and height, then converted to a bitmap.
        val bitMatrix = c_2.c(text).e(width, height)
        return bitMatrix.b()
    }
}
