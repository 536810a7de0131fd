/*
 * Supplies DotGifEndpoint implementations backed by a Retrofit instance for the dot base URL,
 * using RxJava 2 call adapters.
 */
package pl.wp.qualano.di.module.util

import app.core.Endpoints
import pl.wp.qualano.logger.dotgif.DotGifEndpoint
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class DotGifModule {

    /**
     * Built on first use and then reused, so every endpoint this module creates shares one
     * Retrofit instance.
     */
    private val retrofitLazy = lazy {
        Retrofit.Builder()
            .baseUrl(Endpoints.dotBaseUrl)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    private val retrofit: Retrofit by retrofitLazy

    fun createDotGifEndpoint(): DotGifEndpoint = retrofit.create(DotGifEndpoint::class.java)
}
