package app.image

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.j_2
import p9.f_2

internal class GlideImageLoader(private val glide: RequestManager) : ImageLoader {

    override fun clear(view: View) {
        glide.clear(view)
    }

    override fun loadBitmap(
            source: String?,
            options: ImageLoaderOptions<Bitmap>,
            callback: BitmapCallback) {
        // Requests a Bitmap resource so that results go to BitmapCallbackTarget.
        glide.b()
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
        glide.load(sourceId)
                .applyOptions(options)
                .into(imageView)
    }

    override fun preload(source: String) {
        // Starts loading with no target. Only the source is given and no options are applied.
        glide.load(source).K0()
    }

    // Each option is applied to the receiver; the result of the last applied one is returned.
    private fun <T> RequestBuilder<T>.applyOptions(options: ImageLoaderOptions<T>): RequestBuilder<T> {
        // Options are applied in a fixed order: placeholders, error drawable, fitCenter,
        // centerCrop, resize, then listener.
        var request = options.placeholder?.let { Z(it) } ?: this
        request = options.placeholderResource?.let { Y(it) } ?: request
        request = options.errorDrawable?.let { h(it) } ?: request
        // If both fitCenter and centerCrop are set, centerCrop runs after fitCenter.
        if (options.fitCenter) request = i()
        if (options.centerCrop) request = c()
        request = options.resize?.let { this.override(it.first, it.second) } ?: request
        request = options.listener?.let { listener ->
            E0(GlideRequestListenerAdapter(listener))
        } ?: request
        return request
    }

    private class GlideRequestListenerAdapter<T>(
            private val listener: ImageListener<T>
    ) : f_2<T> {

        override fun a(
                e: GlideException?,
                model: Any?,
                target: j_2<T>,
                isFirstResource: Boolean
        ): Boolean {
            // listener.onError runs only when an exception is present.
            e?.let { listener.onError(e) }
            // Returns true on failure.
            return true
        }

        override fun b(
                resource: T,
                model: Any,
                target: j_2<T>?,
                dataSource: DataSource,
                isFirstResource: Boolean
        ): Boolean {
            listener.onImageReady(resource)
            // Returns false after notifying the listener.
            return false
        }
    }
}
