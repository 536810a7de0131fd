package pl.wp.qualano.util

import app.core.Endpoints

/**
 * API bases for callers built outside the Retrofit modules; they follow Endpoints, and so the
 * qualano.server setting.
 */
object ApiConfig {
    val baseUrl: String
        get() = Endpoints.pilotApiUrl

    fun getQoeStatisticsUrl(): String = Endpoints.url("https://stats.example/")
}
