/*
 * Implements ImageLoader on a Glide RequestManager. Each load method builds a Glide request,
 * passes it through applyOptions to turn ImageLoaderOptions into Glide calls, and sends it into an
 * ImageView or a BitmapCallbackTarget. A private adapter forwards Glide's request events to an
 * ImageListener without consuming them.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

internal class GlideImageLoader(private val glide: RequestManager) : ImageLoader {

    override fun clear(view: View) {
        glide.clear(view)
    }

    override fun loadBitmap(
            source: String?,
            options: ImageLoaderOptions<Bitmap>,
            callback: BitmapCallback) {
        // asBitmap makes the request type Bitmap, which matches the options and the
        // BitmapCallbackTarget.
        glide.asBitmap()
                .load(source)
                .applyOptions(options)
                .into(BitmapCallbackTarget(callback))
    }

    override fun loadImage(source: String?, imageView: ImageView, options: ImageLoaderOptions<Drawable>) {
        glide.load(source)
                .applyOptions(options)
                .into(imageView)
    }

    override fun loadImageResource(sourceId: Int, imageView: ImageView, options: ImageLoaderOptions<Drawable>) {
        // sourceId is loaded as an Android resource ID rather than a URL.
        glide.load(sourceId)
                .applyOptions(options)
                .into(imageView)
    }

    override fun preload(source: String) {
        // Loads without a target, so a later request for the same source can be served from
        // Glide's cache.
        glide.load(source).preload()
    }

    // Each option is applied to the receiver; the result of the last applied one is returned.
    private fun <T> RequestBuilder<T>.applyOptions(options: ImageLoaderOptions<T>): RequestBuilder<T> {
        // Each step falls back with "?: request", so an option left null keeps the builder from
        // the previous step.
        var request = options.placeholder?.let { placeholder(it) } ?: this
        request = options.placeholderResource?.let { placeholder(it) } ?: request
        request = options.errorDrawable?.let { error(it) } ?: request
        if (options.fitCenter) request = fitCenter()
        // When both flags are set, centerCrop is called after fitCenter.
        if (options.centerCrop) request = centerCrop()
        // resize is width first, then height: Pair(300, 200) becomes override(300, 200).
        request = options.resize?.let { this.override(it.first, it.second) } ?: request
        request = options.listener?.let { listener ->
            listener(GlideRequestListenerAdapter(listener))
        } ?: request
        return request
    }

    private class GlideRequestListenerAdapter<T>(
            private val listener: ImageListener<T>
    ) : RequestListener<T> {

        override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<T>,
                isFirstResource: Boolean
        ): Boolean {
            // A null exception produces no onError call, so the listener does not hear about that
            // failure.
            e?.let { listener.onError(e) }
            // Returns false on failure.
            return false
        }

        override fun onResourceReady(
                resource: T & Any,
                model: Any,
                target: Target<T>?,
                dataSource: DataSource,
                isFirstResource: Boolean
        ): Boolean {
            listener.onImageReady(resource)
            // Returning false lets Glide go on and deliver the resource to the target itself;
            // returning true would stop that.
            return false
        }
    }
}
