/*
 * Exposes one PlayServicesChecker, built on the injected Context and shared across the component.
 */
package pl.wp.qualano.di.module.util

import android.content.Context
import app.core.PlayServicesChecker
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class PlayServicesModule {
    @Provides
    @Singleton
    fun provideClient(context: Context) = PlayServicesChecker(context)
}
