package cachewriter

import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.CacheWriter

/**
 * Makes the writer that loads one piece of media into the cache.
 */
@UnstableApi
fun interface CacheWriterFactory {
    fun create(dataSource: CacheDataSource, dataSpec: DataSpec): CacheWriter

    companion object {
        val Default = CacheWriterFactory { dataSource, dataSpec -> CacheWriter(dataSource, dataSpec, null, null) }
    }
}
