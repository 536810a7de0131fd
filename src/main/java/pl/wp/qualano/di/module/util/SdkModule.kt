/*
 * Supplies a single SdkClient for the component, built from the injected Context.
 */
package pl.wp.qualano.di.module.util

import android.content.Context
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import sdk.SdkClient

@Module
class SdkModule {
    @Provides
    @Singleton
    fun provideSdkClient(context: Context) = SdkClient(context)
}
