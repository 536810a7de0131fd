package app.preload

import android.net.Uri
import io.reactivex.Completable

interface UrlPreloader {
    /**
     * Starts preloading the resource at url and returns the Completable built for that work.
     */
    fun preload(url: Uri): Completable
}
