/*
 * Receives a loaded bitmap, or null when none could be produced.
 */
package app.image

import android.graphics.Bitmap

interface BitmapCallback {

    fun onBitmapLoaded(bitmap: Bitmap?)
}
