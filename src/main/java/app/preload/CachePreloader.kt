/*
 * Implements UrlPreloader by writing the resource at a url into the cache behind cachedDataSource,
 * using a writer from cacheWriterProvider.
 */
package app.preload

import android.net.Uri
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.cache.CacheDataSource
import cachewriter.CacheWriterFactory
import io.reactivex.Completable

@UnstableApi
class CachePreloader(
    private val cachedDataSource: CacheDataSource,
    private val cacheWriterProvider: CacheWriterFactory = CacheWriterFactory.Default
) : UrlPreloader {

    /**
     * Nothing is cached until the Completable is subscribed, and an exception from cache() is
     * delivered as onError.
     */
    override fun preload(url: Uri): Completable =
        Completable.fromAction {
            cacheWriterProvider.create(cachedDataSource, DataSpec(url)).cache()
        }
}
