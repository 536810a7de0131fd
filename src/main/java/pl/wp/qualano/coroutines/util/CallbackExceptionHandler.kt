/*
 * Routes two kinds of failure into the one onException callback: coroutine exceptions arrive
 * through the delegated handler as CoroutineException, and direct handleException calls arrive as
 * GeneralException.
 */
package pl.wp.qualano.coroutines.util

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Passes exceptions from coroutines and from [handleException] to [onException].
 */
class CallbackExceptionHandler(
    private val onException: (ExceptionEvent) -> Unit
) : ErrorHandler, CoroutineExceptionHandler by(CoroutineExceptionHandler { coroutineContext, throwable ->
    onException.invoke(ExceptionEvent.CoroutineException(coroutineContext, throwable))
}) {

    // Both subtypes expose throwable; only CoroutineException also carries the context of the
    // coroutine that failed.
    sealed class ExceptionEvent {
        abstract val throwable: Throwable

        data class CoroutineException(
            val coroutineContext: CoroutineContext,
            override val throwable: Throwable
        ) : ExceptionEvent()

        data class GeneralException(override val throwable: Throwable) : ExceptionEvent()
    }

    // Runs the callback at once, on the caller's thread.
    override fun handleException(throwable: Throwable) {
        onException.invoke(ExceptionEvent.GeneralException(throwable))
    }
}
