/*
 * Builds the shared networking objects: a lenient JSON serializer, an HTTP client that retries
 * failed requests and converts JSON bodies, and the config provider. The Json from provideJson is
 * meant to be passed to both provideHttpClient and provideConfigProvider, so that both parse with
 * the same settings. Each provide call creates a new instance.
 */
package app.network

import app.scheduler.SchedulerProvider
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngineConfig
import io.ktor.client.engine.HttpClientEngineFactory
import io.ktor.client.plugins.HttpRequestRetry
import io.ktor.client.plugins.HttpRequestRetryConfig
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import pl.wp.qualano.config.ConfigProvider
import pl.wp.qualano.config.usecase.DownloadConfigJson
import java.io.IOException

object NetworkModule {
    fun provideJson(): Json = createJson()

    fun provideHttpClient(serializer: Json, engineFactory: HttpClientEngineFactory<HttpClientEngineConfig>): HttpClient =
        createHttpClient(serializer, engineFactory)

    private fun createHttpClient(json: Json, engineFactory: HttpClientEngineFactory<HttpClientEngineConfig>): HttpClient =
        HttpClient(engineFactory) {
            installHttpPlugins(json)
        }

    /**
     * Retry and content negotiation are installed in the client's config block, so they apply to
     * every request made by the client.
     */
    private fun HttpClientConfig<*>.installHttpPlugins(json: Json) {
        install(HttpRequestRetry) {
            configureRetry()
        }

        install(ContentNegotiation) {
            installJsonNegotiation(json)
        }
    }

    private fun createJson(): Json = Json {
        configureJson()
    }

    private fun JsonBuilder.configureJson() {
        // ignoreUnknownKeys lets responses carry fields the target classes lack without failing
        // decoding. isLenient also accepts unquoted keys and strings.
        ignoreUnknownKeys = true
        isLenient = true
    }

    private fun HttpRequestRetryConfig.configureRetry() {
        // With maxRetries 3 a request runs at most 4 times. It retries on 5xx responses and on
        // IOException, waiting exponentially longer each time, while other exceptions fail at
        // once.
        maxRetries = 3
        retryOnServerErrors()
        retryOnExceptionIf { _, cause -> cause is IOException }
        exponentialDelay()
    }

    /**
     * Registers the given Json as the JSON converter, so request and response bodies use its
     * settings.
     */
    private fun ContentNegotiationConfig.installJsonNegotiation(json: Json) {
        json(json)
    }

    fun provideConfigProvider(
        coroutineScope: CoroutineScope,
        json: Json,
        coroutineExceptionHandler: CoroutineExceptionHandler,
        dispatchersProvider: SchedulerProvider,
        downloadConfigJson: DownloadConfigJson
    ): ConfigProvider = createConfigProvider(
        coroutineScope,
        json,
        coroutineExceptionHandler,
        dispatchersProvider,
        downloadConfigJson
    )

    private fun createConfigProvider(
        coroutineScope: CoroutineScope,
        json: Json,
        coroutineExceptionHandler: CoroutineExceptionHandler,
        dispatchersProvider: SchedulerProvider,
        downloadConfigJson: DownloadConfigJson
    ): ConfigProvider = ConfigProvider(
        coroutineScope,
        json,
        coroutineExceptionHandler,
        dispatchersProvider,
        downloadConfigJson
    )
}
