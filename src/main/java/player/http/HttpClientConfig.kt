/*
 * Builds the OkHttp client behind a Media3 OkHttpDataSource.Factory. Each of the three monitoring
 * interceptors is added only when its flag is true and its callback is non-null. They are added in
 * the order time, details, error; OkHttp runs application interceptors in that order, so the time
 * interceptor wraps the other two and its measurement includes them. The resulting factory sends
 * customUserAgent as its user agent.
 */
package player.http

import androidx.media3.datasource.DataSource
import androidx.media3.datasource.okhttp.OkHttpDataSource
import callback.ResponseDetailsCallback
import callback.ResponseErrorCallback
import callback.ResponseTimeCallback
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * Fluent wiring of OkHttp → Media3 [OkHttpDataSource.Factory].
 */
class HttpClientConfig(
    private val responseTimeInterceptorEnabled: Boolean,
    private val responseDetailsInterceptorEnabled: Boolean,
    private val responseErrorCallbackEnabled: Boolean,
    private val timeCallback: ResponseTimeCallback?,
    private val detailsCallback: ResponseDetailsCallback?,
    private val errorCallback: ResponseErrorCallback?,
    private val customUserAgent: String,
) {

    /** Sets the system http.agent as User-Agent, or the custom one when that is empty. */
    fun userAgentInterceptor(): Interceptor =
        Interceptor { chain ->
            val req = chain.request().newBuilder()
            // customUserAgent is the default when the http.agent property is unset, and the next
            // line covers the property being set but empty.
            val sysAgent = System.getProperty("http.agent", customUserAgent)
            val agent = sysAgent.ifEmpty { this.customUserAgent }
            // addHeader appends rather than replaces, so any existing User-Agent header is kept
            // alongside this one.
            chain.proceed(req.addHeader("User-Agent", agent).build())
        }

    /** Returns the builder unchanged. */
    fun finishBuilder(result: OkHttpClient.Builder): OkHttpClient.Builder = result

    fun passThroughBuilder(builder: OkHttpClient.Builder): OkHttpClient.Builder = builder

    fun OkHttpClient.Builder.addErrorInterceptor(): OkHttpClient.Builder =
        apply {
            // Both conditions are needed; an enabled flag with a null callback adds nothing.
            if (responseErrorCallbackEnabled) {
                errorCallback?.let { addInterceptor(ResponseErrorInterceptor(it)) }
            }
        }

    fun OkHttpClient.Builder.addDetailsInterceptor(): OkHttpClient.Builder =
        apply {
            if (responseDetailsInterceptorEnabled) {
                detailsCallback?.let { addInterceptor(ResponseDetailsInterceptor(it)) }
            }
        }

    fun OkHttpClient.Builder.addTimeInterceptor(): OkHttpClient.Builder =
        apply {
            if (responseTimeInterceptorEnabled) {
                timeCallback?.let { addInterceptor(ResponseTimeInterceptor(it)) }
            }
        }

    /**
     * Each step hands on the same builder instance, since the add extensions use apply.
     */
    fun buildClient(): OkHttpClient.Builder =
        OkHttpClient.Builder()
            .addTimeInterceptor()
            .addDetailsInterceptor()
            .addErrorInterceptor()
            .let { passThroughBuilder(it) }
            .let { finishBuilder(it) }

    /**
     * Creates a data source factory backed by the configured [OkHttpClient].
     */
    fun createDataSourceFactory(): DataSource.Factory =
        OkHttpDataSource.Factory(buildClient().build()).setUserAgent(customUserAgent)
}
