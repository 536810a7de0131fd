/*
 * Configures Glide. The outer module turns off manifest module parsing. The nested module sends
 * GlideUrl-to-InputStream loads through the OkHttp client taken from the app's component, so image
 * requests share that client.
 */
package pl.wp.qualano.util

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.module.LibraryGlideModule
import di.HttpClientProvider
import injection.ComponentAccessor
import java.io.InputStream

@GlideModule
class QualanoGlideModule : AppGlideModule() {

    override fun isManifestParsingEnabled(): Boolean = false

    @GlideModule
    class OkHttpRegistrar : LibraryGlideModule() {

        override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
            val httpClientProvider = ComponentAccessor.get(context, HttpClientProvider::class.java)

            // replace removes the default loaders for this model and data pair rather than adding
            // another one, so OkHttp handles these loads.
            registry.replace(
                GlideUrl::class.java,
                InputStream::class.java,
                OkHttpUrlLoader.Factory(
                    httpClientProvider.okHttpClient
                )
            )
        }
    }
}
