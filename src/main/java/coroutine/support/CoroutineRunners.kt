/*
 * Runs a suspend block with a receiver on the calling thread, without dispatching it.
 * startCoroutineUndispatchedWithReceiver reports the block's outcome to a completion continuation.
 * invokeSafely completes a scope coroutine in place and returns its value or throws. A
 * DispatchException is unwrapped to its cause before being reported. The two invokeSafely wrappers
 * differ only in whether a timeout raised for the coroutine itself is rethrown.
 */
package coroutine.support

import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.DispatchException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.jvm.internal.probeCoroutineResumed

/**
 * Records the DispatchException's cause as the coroutine's exceptional final state, then throws
 * that cause; the Nothing return type lets it stand inside the try expression of invokeSafely.
 */
internal fun completeWithException(continuation: ScopeCoroutine<*>, e: DispatchException): Nothing {
    continuation.makeCompleting(CompletedExceptionally(e.cause))
    throw e.cause
}

/**
 * Returns true unless the cause is a TimeoutCancellationException raised for this very coroutine;
 * a timeout from a different, inner coroutine counts as foreign.
 */
internal fun isForeignTimeout(continuation: ScopeCoroutine<*>, cause: Throwable): Boolean =
    cause !is TimeoutCancellationException || cause.coroutine !== continuation

internal fun <R, T> (suspend R.() -> T).startCoroutineUndispatchedWithReceiver(receiver: R, completion: Continuation<T>) {
    val coroutine = probeCoroutineCreated(completion)
    val result = try {
        val context = coroutine.context
        // Installs the coroutine's thread-context elements for the first undispatched run; the
        // finally block restores the previous values even if the block throws.
        val oldValue = updateThreadContext(context, null)
        try {
            probeCoroutineResumed(coroutine)
            startCoroutineUninterceptedOrReturn(receiver, coroutine)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        val ex = if (e is DispatchException) e.cause else e
        coroutine.resumeWith(Result.failure(ex))
        return
    }
    if (result !== COROUTINE_SUSPENDED)
        coroutine.resumeWith(Result.success(result as T))
}

internal fun <T, R> invokeRethrowing(continuation: ScopeCoroutine<T>, receiver: R, block: suspend R.() -> T): Any? {
    return invokeSafely(continuation, true, receiver, block)
}

internal fun <T, R> invokeSuppressing(continuation: ScopeCoroutine<T>, receiver: R, block: suspend R.() -> T): Any? {
    return invokeSafely(continuation, false, receiver, block)
}

// Runs the block in place and completes the coroutine with its result unless it suspends.
internal fun <T, R> invokeSafely(continuation: ScopeCoroutine<T>, alwaysRethrow: Boolean, receiver: R, block: suspend R.() -> T): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, continuation)
    } catch (e: DispatchException) {
        completeWithException(continuation, e)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val resumeToken = continuation.makeCompletingOnce(result)
    if (resumeToken === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED // waiting for children
    continuation.afterCompletionUndispatched()
    val resumeState = if (resumeToken is CompletedExceptionally) {
        // With alwaysRethrow false, a timeout belonging to this coroutine is not thrown here; any
        // other failure, or any failure when rethrowing is requested, escapes to the caller.
        if (alwaysRethrow || isForeignTimeout(continuation, resumeToken.cause)) throw resumeToken.cause
        // The coroutine's own timeout: rethrow only an exception thrown by the block itself
        if (result is CompletedExceptionally) throw result.cause
        // The block returned normally but the coroutine timed out, so the block's own value is
        // returned.
        result
    } else {
        resumeToken.unboxState()
    }
    return resumeState
}
