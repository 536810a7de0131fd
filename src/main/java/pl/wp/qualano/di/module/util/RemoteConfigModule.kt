/*
 * Provides the Firebase Remote Config instance and a small Guava cache for the app's RemoteConfig
 * model.
 */
package pl.wp.qualano.di.module.util

import com.google.common.cache.Cache
import com.google.common.cache.CacheBuilder
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import app.model.RemoteConfig

@Module
abstract class RemoteConfigModule {

    companion object {
        @Singleton
        @Provides
        fun provideRemoteConfig(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

        @Singleton
        @Provides
        fun provideEventCache(): Cache<Unit, RemoteConfig> {
            // The only key is Unit and the size cap is one, so at most one RemoteConfig is held.
            // No expiry is set.
            return CacheBuilder.newBuilder().maximumSize(1)
                .build<Unit, RemoteConfig>()
        }
    }
}
