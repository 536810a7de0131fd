/*
 * Observable that loads one bitmap from a URL with Glide and blocks the subscribing thread until
 * it arrives. It then emits the bitmap and completes, or wraps any exception in
 * BitmapLoadFailedException.
 */
package app.image

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import pl.wp.qualano.util.image.BitmapLoadFailedException
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposables

internal class UrlBitmapObservable(private val context: Context, private val url: String) : Observable<Bitmap>() {

    override fun subscribeActual(observer: Observer<in Bitmap>) {
        // The disposable is empty, so disposing does not cancel a load already in progress.
        observer.onSubscribe(Disposables.empty())
        try {
            val future = Glide.with(context).asBitmap().load(url).submit()
            // get() blocks until Glide finishes, so subscribe on a background thread.
            observer.onNext(future.get())
            observer.onComplete()
        } catch (e: Exception) {
            observer.onError(BitmapLoadFailedException(e))
        }
    }
}
