/*
 * Starts suspend blocks cancellably through their context's dispatcher; if starting throws, the
 * completion is failed with the unwrapped cause and the throwable is rethrown.
 */
package coroutine.support

import kotlinx.coroutines.internal.resumeCancellableWith
import kotlinx.coroutines.DispatchException
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

/**
 * Fails the completion, then throws the same unwrapped cause so that the starting call fails too.
 */
internal fun resumeWithFailure(completion: Continuation<*>, e: Throwable) {
    val ex = if (e is DispatchException) e.cause else e
    completion.resumeWith(Result.failure(ex))
    throw ex
}

internal fun <T> (suspend () -> T).startCoroutineCancellable(completion: Continuation<T>) =
    try {
        // intercepted() wraps the new coroutine with the context's dispatcher; resuming with Unit
        // runs its first step.
        createCoroutineUnintercepted(completion).intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        resumeWithFailure(completion, e)
    }

internal fun <R, T> (suspend R.() -> T).startCoroutineCancellable(receiver: R, completion: Continuation<T>) =
    try {
        createCoroutineUnintercepted(receiver, completion).intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        resumeWithFailure(completion, e)
    }

internal fun Continuation<Unit>.startCoroutineCancellableUnit(fatalCompletion: Continuation<*>) =
    try {
        // The continuation already exists, so only interception and the first resume happen here;
        // failures go to fatalCompletion.
        intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        resumeWithFailure(fatalCompletion, e)
    }
