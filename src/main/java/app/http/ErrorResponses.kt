/*
 * Prefixes a status description with "Client Error:" and appends any exception message.
 */
package app.http

import org.http4k.core.Status

fun Status.withClientError(e: Exception): Status {
    val causeMessage = e.localizedMessage?.let { " caused by $it" } ?: ""
    return description("Client Error: $description$causeMessage")
}
