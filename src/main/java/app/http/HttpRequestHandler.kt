package app.http

import org.pelterex.core.Request
import org.pelterex.core.Response

/**
 * A handler is both a request-to-response function and closeable.
 */
interface HttpRequestHandler : (Request) -> Response, HttpHandle
