package crash.reporting

import io.sentry.Hint
import io.sentry.SentryEvent
import io.sentry.SentryOptions

// Drops events caused by one of the ignored exception classes.
class CrashExceptionFilter(private val ignoredExceptions: Set<String>) : SentryOptions.BeforeSendCallback {

    /**
     * Returning null discards the event; matching uses the exact qualified class name, so
     * subclasses of an ignored class are still sent.
     */
    override fun execute(event: SentryEvent, hint: Hint): SentryEvent? {
        val throwable = event.throwable
        // Events without a throwable are always kept.
        return if (throwable != null && throwable::class.qualifiedName in ignoredExceptions)
            null
        else
            event
    }
}
