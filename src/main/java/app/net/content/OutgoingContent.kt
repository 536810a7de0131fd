/*
 * Models an outgoing body as a read channel, write channel, byte array, no content, or a
 * delegating wrapper. Length and type default to null and headers to a value built by o_2; a
 * delegating wrapper forwards all three to its delegate.
 */
package app.net.content

import io.ktor.utils.io.d_2
import lk.o_2

/**
 * Emptiness follows delegates recursively, so a wrapper around a wrapper around NoContent counts
 * as empty.
 */
internal val OutgoingContent.isEmpty: Boolean get() = when (this) {
    is OutgoingContent.NoContent -> true
    is OutgoingContent.DelegatingContent -> delegate.isEmpty
    else -> false
}

sealed class OutgoingContent {

    abstract class ReadChannelContent : OutgoingContent() {
        abstract fun readFrom(): io.ktor.utils.io.b_2
    }

    abstract class WriteChannelContent : OutgoingContent() {
        abstract suspend fun writeTo(channel: d_2)
    }

    abstract class ByteContent : OutgoingContent() {
        abstract val bytes: ByteArray
    }

    abstract class NoContent : OutgoingContent()

    abstract class DelegatingContent : OutgoingContent() {
        /**
         * Reading delegate before it is assigned throws, because the backing field is lateinit.
         */
        private lateinit var _delegate: OutgoingContent

        var delegate: OutgoingContent
            get() = _delegate
            set(value) {
                _delegate = value
            }

        override val contentLength: Long? get() = delegate.contentLength

        override val contentType: lk.f_2? get() = delegate.contentType

        override val headers: o_2 get() = delegate.headers
    }

    open val contentLength: Long? get() = null

    open val contentType: lk.f_2? get() = null

    open val headers: o_2 get() = o_2.a.a()
}
