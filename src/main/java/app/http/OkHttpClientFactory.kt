/*
 * Builds OkHttp clients that return redirect responses rather than following them.
 */
package app.http

import okhttp3.OkHttpClient

object OkHttpClientFactory {
    fun createClient() = OkHttpClient
        .Builder()
        .followRedirects(
            followRedirects = false
        )
        .build()
}
