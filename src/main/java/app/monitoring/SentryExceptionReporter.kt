package app.monitoring

import app.logging3.ErrorSink
import io.sentry.b5_2

class SentryExceptionReporter : ErrorSink {
    override fun report(error: Throwable) {
        // Every reported error is forwarded to Sentry unfiltered.
        b5_2.l(error)
    }
}
