/*
 * Load settings. Every field defaults to null or false, and R is the image type that the listener
 * receives.
 */
package app.image

import android.graphics.drawable.Drawable

data class ImageLoaderOptions<R>(
        val placeholder: Drawable? = null,
        val placeholderResource: Int? = null,
        val errorDrawable: Drawable? = null,
        val fitCenter: Boolean = false,
        val centerCrop: Boolean = false,
        val resize: Pair<Int, Int>? = null,
        val listener: ImageListener<R>? = null)
