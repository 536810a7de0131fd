package app.preload

import android.net.Uri
import xk.a_2

interface UrlPreloader {
    /**
     * Starts preloading the resource at url and returns the a_2 built for that work.
     */
    fun preload(url: Uri): a_2
}
