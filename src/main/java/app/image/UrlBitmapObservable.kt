package app.image

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import pl.wp.qualano.util.image.BitmapLoadFailedException
import xk.o_2
import xk.v_2

internal class UrlBitmapObservable(private val context: Context, private val url: String) : o_2<Bitmap>() {

    /**
     * future.get() blocks the subscribing thread until the load finishes. Any exception reaches
     * the observer wrapped in BitmapLoadFailedException.
     */
    override fun subscribeActual(observer: v_2<in Bitmap>) {
        try {
            val future = Glide.with(context).b().load(url).M0()
            observer.onNext(future.get())
        } catch (e: Exception) {
            observer.onError(BitmapLoadFailedException(e))
        }
    }
}
