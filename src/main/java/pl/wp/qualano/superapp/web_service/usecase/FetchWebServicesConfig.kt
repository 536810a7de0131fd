/*
 * Loads the cookie replication config over HTTP. It waits up to five seconds for the remote config
 * source and takes the web-services endpoint URL from it. It then sends a GET on the computation
 * scheduler and decodes the body as JSON. Both a non-success status and a parse error surface as
 * CookieReplicationException.
 */
package pl.wp.qualano.superapp.web_service.usecase

import app.scheduler.SchedulerProvider
import app.webservices.webServicesEndpoint
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import org.http4k.core.HttpHandler
import org.http4k.core.Method
import org.http4k.core.Request
import pl.wp.qualano.superapp.config.RemoteConfigSource
import pl.wp.qualano.superapp.web_service.exception.CookieReplicationException
import pl.wp.qualano.superapp.web_service.model.CookieReplicationConfig

class FetchWebServicesConfig(
    private val httpHandler: HttpHandler,
    private val json: Json,
    private val dispatchersProvider: SchedulerProvider,
    private val config: suspend () -> RemoteConfigSource,
) {
    companion object {
        private val TIMEOUT = 5.toDuration(DurationUnit.SECONDS)
    }

    suspend operator fun invoke(): CookieReplicationConfig {
        // If config() runs past TIMEOUT, withTimeout throws TimeoutCancellationException, which is
        // not wrapped here.
        val remoteConfig = withTimeout(TIMEOUT) { config() }
        val webServicesConfigUri = remoteConfig.webServicesEndpoint().url
        val request = Request(Method.GET, webServicesConfigUri)

        // The blocking HttpHandler call runs on the computation dispatcher. The body is also read
        // there, so only a String comes back to the caller's context.
        val responseBody = withContext(dispatchersProvider.computationScheduler()) {
            val response = httpHandler(request)
            if (!response.status.successful) {
                throw CookieReplicationException(
                    "Failed to fetch cookie replication config: ${response.status}, ${response.body}",
                    null,
                )
            }
            response.bodyString()
        }

        return try {
            json.decodeFromString(CookieReplicationConfig.serializer(), responseBody)
        } catch (e: Exception) {
            throw CookieReplicationException("Failed to parse cookie replication config", e)
        }
    }
}
