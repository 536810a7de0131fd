/*
 * Creates an ARGB_8888 bitmap of the given size, filled entirely with the receiver colour.
 */
package app.image

import android.graphics.Bitmap

fun Int.createSolidBitmap(width: Int, height: Int): Bitmap {
    return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
        eraseColor(this@createSolidBitmap)
    }
}
