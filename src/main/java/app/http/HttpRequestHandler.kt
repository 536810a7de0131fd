/*
 * An http4k handler function that can also be closed through HttpHandle.
 */
package app.http

import org.http4k.core.Request
import org.http4k.core.Response

interface HttpRequestHandler : (Request) -> Response, HttpHandle
