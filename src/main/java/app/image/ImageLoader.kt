/*
 * Loads images from a URL string or a resource ID into an ImageView or a BitmapCallback, with
 * optional placeholders, scaling, size and listener. It can also clear a view's load and preload a
 * source.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

interface ImageLoader {

    fun loadImage(source: String?, imageView: ImageView, options: ImageLoaderOptions<Drawable> = ImageLoaderOptions())

    fun loadImageResource(sourceId: Int, imageView: ImageView, options: ImageLoaderOptions<Drawable>)

    fun loadBitmap(source: String?, options: ImageLoaderOptions<Bitmap> = ImageLoaderOptions(), callback: BitmapCallback)

    fun clear(view: View)

    fun preload(source: String)
}
