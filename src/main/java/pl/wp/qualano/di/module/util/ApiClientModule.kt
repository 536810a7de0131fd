/*
 * Wraps a supplied OkHttpClient in a PostClient or a UrlPinger, so each makes its calls with that
 * client's configuration.
 */
package pl.wp.qualano.di.module.util

import app.core.PostClient
import app.core.UrlPinger
import okhttp3.OkHttpClient

class ApiClientModule {

    fun provideFirstApiClient(
        okHttpClient: OkHttpClient,
    ): PostClient = PostClient(okHttpClient)

    fun provideSecondApiClient(okHttpClient: OkHttpClient): UrlPinger =
        UrlPinger(okHttpClient)
}
