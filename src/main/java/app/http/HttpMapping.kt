/*
 * Converts between http4k and OkHttp types. OkHttp responses become http4k responses, and http4k
 * requests become OkHttp requests.
 */
package app.http

import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.internal.http.HttpMethod

import org.http4k.core.BodyMode
import org.http4k.core.Request
import org.http4k.core.Response
import org.http4k.core.Status

fun mapResponse(
    response: okhttp3.Response,
    bodyMode: BodyMode
): Response {
    return response.buildResponse(bodyMode)
}

private fun okhttp3.Response.buildResponse(bodyMode: BodyMode): Response {
    val response = Response(Status(this.code, this.message))
    // Headers are flattened to one pair per value, so Set-Cookie with values a and b becomes two
    // pairs.
    val headers = this
        .headers
        .toMultimap()
        .flatMap { (key, values) ->
            values.map { key to it }
        }
    // The body is read through the given BodyMode; without a body the bare response is used, and
    // headers are applied either way.
    return (this
        .body
        ?.let { responseBody -> response.body(bodyMode(responseBody.byteStream())) }
        ?: response)
        .headers(headers)
}

fun Request.toOkHttpRequest(): okhttp3.Request {
    return okhttp3.Request
        .Builder()
        .url(url = this.uri.toString())
        .method(
            method = this.method.toString(),
            body = this.toRequestBody()
        )
        .apply {
            // addHeader keeps repeated names, and a null value is sent as an empty string.
            this@toOkHttpRequest
                .headers
                .forEach { (key, value) ->
                    this.addHeader(
                        name = key,
                        value = value ?: ""
                    )
                }
        }
        .build()
}

private fun Request.toRequestBody(): RequestBody? {
    return when {
        // Methods OkHttp says cannot carry a body, such as GET, get null, because Builder.method
        // rejects a body for them.
        HttpMethod.permitsRequestBody(this.method.toString()) -> {
            this
                .body
                .payload
                .array()
                .toRequestBody()
        }

        else -> null
    }
}
