/*
 * Builds a Retrofit instance on a given OkHttp client, with Gson for bodies and RxJava2 call
 * adapters, and reads back the URL a response came from.
 */
package pl.melnolia.saggitarius.utils.ext

import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

private const val PLACEHOLDER_BASE_URL = "https://placeholder.com"

fun createDefaultRetrofit(
    httpClient: OkHttpClient,
    baseUrl: String = PLACEHOLDER_BASE_URL
): Retrofit {
    return Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(httpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
}

/**
 * Takes the URL from the raw OkHttp request that produced this response.
 */
fun <T> Response<T>.url(): HttpUrl {
    return raw().request.url
}
