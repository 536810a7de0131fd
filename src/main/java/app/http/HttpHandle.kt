package app.http

import java.io.Closeable

/**
 * Closeable so handlers can be closed like resources; closing does nothing by default.
 */
interface HttpHandle : Closeable {
    // Nothing to release unless an implementation overrides this.
    override fun close() {}
}
