/*
 * Creates a Media3 disk cache in the "media" folder under the app cache directory, with its index
 * kept in a standalone database.
 */
package pl.wp.qualano.di.module.util

import android.content.Context
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import java.io.File

object MediaCacheModule {

    fun provideMediaCache(
        context: Context,
    ): Cache {
        // Media3 lets only one SimpleCache use a folder at a time, so create this once and share
        // it; the evictor caps it at 10 × 1024 × 1024 = 10,485,760 bytes.
        return SimpleCache(
            File(context.cacheDir, "media"),
            LeastRecentlyUsedCacheEvictor(10L * 1024 * 1024),
            StandaloneDatabaseProvider(context),
        )
    }
}
