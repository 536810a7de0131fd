/*
 * Starts a single config download when constructed and hands out decoded parts of it on request.
 * The init coroutine completes configDeferred with the downloaded text, or with "{}" after a
 * timeout or failure. Each getConfigOrDefault call awaits that same string and decodes it with its
 * own serializer, returning the given default if decoding fails. Failures go to the shared
 * exception handler wrapped in ConfigException instead of being thrown.
 */
package pl.wp.qualano.config

import app.scheduler.SchedulerProvider
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import pl.wp.qualano.config.usecase.DownloadConfigJson
import pl.wp.qualano.config.util.ConfigException
import kotlin.coroutines.coroutineContext

/**
 * Downloads the config JSON once and supplies decoded parts of it,
 * falling back to the given defaults when the config is unavailable.
 */
class ConfigProvider(
  private val coroutineScope: CoroutineScope,
  private val json: Json,
  private val coroutineExceptionHandler: CoroutineExceptionHandler,
  private val dispatchersProvider: SchedulerProvider,
  private val downloadConfigJson: DownloadConfigJson,
) {

  private val configDeferred: CompletableDeferred<String> = CompletableDeferred()

  init {
    coroutineScope.launch(coroutineExceptionHandler) {
      // Decoding "{}" gives the type's field defaults, or throws if fields are required, which
      // makes the caller's default apply.
      var configJson = "{}"
      try {
        // A timeout throws TimeoutCancellationException, a CancellationException, so timeouts are
        // not reported.
        configJson = withTimeout(6000L) {
          downloadConfigJson()
        }
      } catch (cancellationException: CancellationException) {
        // cancellation is not reported
      } catch (exception: Exception) {
        reportError(exception, "Failed to download pilot config.")
      }
      // This runs after either catch, so awaiting callers always get a value.
      configDeferred.complete(configJson)
    }
  }

  fun <T> getConfigOrDefault(serializer: KSerializer<T>, default: T): Deferred<T> {
    // Calls made before the download ends wait here.
    return coroutineScope.async(dispatchersProvider.singleScheduler()) {
      try {
        json.decodeFromString(serializer, configDeferred.await())
      } catch (cancellationException: CancellationException) {
        default
      } catch (exception: Exception) {
        reportError(exception, "Failed to supply ${serializer.descriptor.serialName} config.")
        default
      }
    }
  }

  private suspend fun reportError(exception: Exception, errorMessage: String) {
    coroutineExceptionHandler.handleException(
      coroutineContext,
      ConfigException(errorMessage, exception)
    )
  }

  companion object
}
