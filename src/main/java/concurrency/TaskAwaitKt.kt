/*
 * Bridges Play Services tasks to coroutines: await suspends until a task completes, then returns
 * its result, throws its exception or cancels the caller.
 */
package concurrency

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun <T> Task<T>.await(): T = awaitImpl(this, null)

// Suspends until the task finishes; the token source is cancelled when the coroutine is cancelled.
suspend fun <T> awaitImpl(
    task: Task<T>,
    cancellationTokenSource: CancellationTokenSource?
): T =
    if (!task.isComplete) suspendCancellableCoroutine { cont ->
        task.addOnCompleteListener(DirectExecutor) { innerTask ->
            innerTask.exception?.let {
                cont.resumeWithException(it)
            } ?: if (innerTask.isCanceled) {
                cont.cancel(null)
            } else {
                @Suppress("UNCHECKED_CAST")
                cont.resume(innerTask.result as T)
            }
        }
        cancellationTokenSource?.let {
            cont.invokeOnCancellation { cancellationTokenSource.cancel() }
        }
    } else {
        // A task that has already finished returns or throws at once without suspending; as in the
        // listener, an exception takes precedence over cancellation.
        task.exception?.let {
            throw it
        } ?: if (task.isCanceled) {
            throw CancellationException("Task $task was cancelled normally.")
        } else {
            @Suppress("UNCHECKED_CAST")
            task.result as T
        }
    }
