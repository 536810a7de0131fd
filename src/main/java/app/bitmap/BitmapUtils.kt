/*
 * Renders a Drawable into a Bitmap of the requested size and config. A BitmapDrawable's own bitmap
 * is reused or scaled when no config change is needed; anything else is drawn into a fresh bitmap.
 */
package app.bitmap

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

fun Drawable.toBitmap(width: Int = intrinsicWidth,
                      height: Int = intrinsicHeight,
                      config: Bitmap.Config? = null): Bitmap {
    // With a null or matching config, the backing bitmap itself is returned when the size already
    // matches, otherwise a filtered scaled copy; a differing config falls through to drawing.
    if (this is BitmapDrawable) {
        val bitmap: Bitmap = this.bitmap ?: throw IllegalArgumentException("bitmap is null")
        val needScale = width != bitmap.width || height != bitmap.height
        if (config == null || bitmap.config == config) {
            return if (needScale) Bitmap.createScaledBitmap(bitmap, width, height, true) else bitmap
        }
    }
    // Bounds are saved because drawing needs them set to the target size, and restored afterwards
    // so the drawable keeps its own layout.
    val oldLeft: Int
    val oldTop: Int
    val oldRight: Int
    val oldBottom: Int
    val target = bounds.let {
        oldLeft = it.left
        oldTop = it.top
        oldRight = it.right
        oldBottom = it.bottom
        Bitmap.createBitmap(width, height, config ?: Bitmap.Config.ARGB_8888)
    }
    setBounds(0, 0, width, height)
    draw(Canvas(target))
    setBounds(oldLeft, oldTop, oldRight, oldBottom)
    return target
}
