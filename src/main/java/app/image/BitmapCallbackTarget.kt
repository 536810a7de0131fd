/*
 * Adapts Glide's target callbacks onto a BitmapCallback, which can fire more than once per load:
 * first with the placeholder converted to a bitmap when loading starts, then with the result, or
 * null on failure.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.bitmap.toBitmap
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

internal class BitmapCallbackTarget(private val callback: BitmapCallback): CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        callback.onBitmapLoaded(resource)
    }

    /**
     * Clearing does not call the callback, so the last bitmap it received is not withdrawn.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        // nop
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        callback.onBitmapLoaded(null)
    }

    override fun onLoadStarted(placeholder: Drawable?) {
        callback.onBitmapLoaded(placeholder?.toBitmap())
    }
}
