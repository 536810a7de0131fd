package pl.wp.qualano.di.module.util

import android.content.Context
import consents.GdprConsentsBuilder
import dagger.Module
import dagger.Provides
import app.gdpr.GdprHeaders
import javax.inject.Singleton

/**
 * Consent headers are built once with default consents, because the provider is a singleton.
 */
@Module
class GdprModule {
    @Provides
    @Singleton
    fun provideGdprHeaders(context: Context) =
        GdprHeaders(context, GdprConsentsBuilder().build())
}
