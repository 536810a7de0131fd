package pl.wp.qualano.util

import app.core.Endpoints

/**
 * The pilot API base and the terms page, read from Endpoints.
 */
object ApiEndpoints {
    fun baseUrl(): String = Endpoints.pilotApiUrl

    fun termsUrl(): String = Endpoints.termsUrl
}
