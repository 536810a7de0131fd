/*
 * Extension helpers reading the path and domain of an interceptor chain's request.
 */
package pl.wp.player.util

import okhttp3.Interceptor

fun Interceptor.Chain.requestPath(): String = request().url.encodedPath

fun Interceptor.Chain.requestTopPrivateDomain(): String {
    return request().url.run { topPrivateDomain() ?: host }
}
