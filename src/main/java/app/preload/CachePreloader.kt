package app.preload

import android.net.Uri
import androidx.media3.datasource.cache.a_2
import cachewriter.CacheWriterFactory
import q4.k_2

class CachePreloader(
    private val cachedDataSource: a_2,
    private val cacheWriterProvider: CacheWriterFactory = CacheWriterFactory.Default
) : UrlPreloader {

    /**
     * The cache writer is created inside the v block, so writing starts from that block rather
     * than while preload is called.
     */
    override fun preload(url: Uri): xk.a_2 =
        xk.a_2.v {
            cacheWriterProvider.create(cachedDataSource, k_2(url)).a()
        }
}
