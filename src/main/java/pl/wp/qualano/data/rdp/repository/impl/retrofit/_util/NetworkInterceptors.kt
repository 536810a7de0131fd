package pl.wp.qualano.data.rdp.repository.impl.retrofit._util

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import timber.log.Timber

/**
 * Logs each call's request and response lines through Timber.
 */
val retrofitLoggingInterceptor = HttpLoggingInterceptor { Timber.tag("OkHttp").d(it) }
        .setLevel(HttpLoggingInterceptor.Level.BASIC)

/**
 * Stetho's network inspector belongs to debug builds only; this build leaves the client unchanged.
 */
fun OkHttpClient.Builder.addStethoNetworkInterceptor(): OkHttpClient.Builder = this
