/*
 * ErrorSink that forwards every reported throwable to Sentry.captureException.
 */
package app.monitoring

import app.logging3.ErrorSink
import io.sentry.Sentry

class SentryExceptionReporter : ErrorSink {
    override fun report(error: Throwable) {
        Sentry.captureException(error)
    }
}
