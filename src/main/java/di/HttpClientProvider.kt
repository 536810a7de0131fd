/*
 * Interface exposing one OkHttpClient property for consumers that reach it through this type.
 */
package di

import okhttp3.OkHttpClient

interface HttpClientProvider {

    val httpClient: OkHttpClient
}
