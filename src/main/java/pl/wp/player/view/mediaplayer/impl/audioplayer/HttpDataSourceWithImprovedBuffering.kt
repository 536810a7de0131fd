/*
 * Extends ExoPlayer's default HTTP data source and changes only reads, which go through an
 * IoExceptionDelayer with an 8000 ms delay value. All constructor settings except the delayer are
 * passed to the parent unchanged. The delayer can be supplied, and a new one is created by
 * default.
 */
package pl.wp.player.view.mediaplayer.impl.audioplayer

import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.TransferListener
import com.google.android.exoplayer2.util.Predicate

/**
 * Custom implementation of [DefaultHttpDataSource]
 * which uses [IoExceptionDelayer] to improve buffering.
 */
class HttpDataSourceWithImprovedBuffering(
    userAgent: String,
    predicate: Predicate<String>?,
    listener: TransferListener?,
    connectTimeoutMillis: Int,
    readTimeoutMillis: Int,
    allowCrossProtocolRedirects: Boolean,
    defaultRequestProperties: HttpDataSource.RequestProperties?,
    private val ioExceptionDelayer: IoExceptionDelayer = IoExceptionDelayer()
) : DefaultHttpDataSource(
    userAgent,
    predicate,
    listener,
    connectTimeoutMillis,
    readTimeoutMillis,
    allowCrossProtocolRedirects,
    defaultRequestProperties
) {

    /**
     * Wraps the parent read in a lambda and hands it to the delayer, and whatever execute returns
     * is passed back as the read result.
     */
    override fun read(buffer: ByteArray, offset: Int, readLength: Int): Int {
        return ioExceptionDelayer.execute(
            call = { super.read(buffer, offset, readLength) },
            delayMillis = 8000
        )
    }

}
