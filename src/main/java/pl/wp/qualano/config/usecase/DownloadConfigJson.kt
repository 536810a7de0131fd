/*
 * Fetches the config file over HTTP on the computation scheduler and returns its body as text.
 * Setting expectSuccess makes error status codes throw, so ConfigProvider reports them and falls
 * back.
 */
package pl.wp.qualano.config.usecase

import app.core.Endpoints
import app.scheduler.SchedulerProvider
import io.ktor.client.HttpClient
import io.ktor.client.plugins.expectSuccess
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import kotlinx.coroutines.withContext

class DownloadConfigJson(
  private val client: HttpClient,
  private val dispatchersProvider: SchedulerProvider,
) {

  suspend operator fun invoke(): String = withContext(dispatchersProvider.computationScheduler()) {
    client.get(Endpoints.url("https://cdn.example/config/config.json")) {
      expectSuccess = true
    }.bodyAsText()
  }
}
