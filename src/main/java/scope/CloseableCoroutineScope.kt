/*
 * Coroutine scope that can be closed like a resource: close cancels the Job in its context, which
 * stops its coroutines.
 */
package scope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

import kotlin.coroutines.CoroutineContext

class CloseableCoroutineScope(coroutineContext: CoroutineContext) : AutoCloseable, CoroutineScope {
    override val coroutineContext: CoroutineContext = coroutineContext

    override fun close() {
        coroutineContext.cancel()
    }
}
