/*
 * Sends a heartbeat as an empty POST to a given URL and turns the HTTP status into a Completable.
 * The request is built and run each time the Completable is subscribed to. 205 fails with a
 * restart-stream error. 403 fails with an error taken from the X-Error-ID header. 204 and every
 * other status complete normally.
 */
package pl.wp.qualano.retrofit

import app.errors.ErrorMapper
import app.streamtoken.SendHeartbeat
import io.reactivex.Completable
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import pl.wp.qualano.exception.HeartbeatInvalidResponseException
import pl.wp.qualano.exception.HeartbeatRestartStreamException

const val FORBIDDEN = 403
const val NO_CONTENT = 204
const val RESET_CONTENT = 205
const val GEOLOCATION_NOT_VERIFIED = 953
const val PROXY_DETECTED = 954

class OkHttpSendHeartbeat(
    private val okHttpClient: OkHttpClient,
) : SendHeartbeat {

    override fun invoke(url: String): Completable {
        // defer delays the blocking request until subscription, so invoke itself does no network
        // work. An exception thrown inside the block, such as a failed execute, reaches the
        // subscriber as an error.
        return Completable.defer {
            val body = "".toRequestBody()
            val request =
                Request.Builder().url(url)
                    .post(body).build()
            val response = okHttpClient.newCall(request).execute()
            // use closes the response once the status is read, on every branch.
            response.use {
                return@defer when (it.code) {
                    RESET_CONTENT -> {
                        Completable.error(
                            HeartbeatRestartStreamException(it.code.toString())
                        )
                    }

                    NO_CONTENT -> {
                        Completable.complete()
                    }

                    FORBIDDEN -> {
                        handleForbidden(response)
                    }

                    else -> {
                        Completable.complete()
                    }
                }
            }
        }
    }

    private fun handleForbidden(
        response: Response
    ): Completable {
        // A missing or non-numeric header yields null. If ErrorMapper gives no exception, the
        // error is HeartbeatInvalidResponseException with the code text "403".
        return ErrorMapper.toException(response.headers["X-Error-ID"]?.toIntOrNull())
            ?.let { Completable.error(it) }
            ?: Completable.error(HeartbeatInvalidResponseException(response.code.toString()))
    }
}
