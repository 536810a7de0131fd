/*
 * Returns a new, not yet completed CompletableDeferred on every call, so callers never share one.
 */
package app.coroutines

import kotlinx.coroutines.CompletableDeferred

class CompletableProvider {

    fun provideCompletable(): CompletableDeferred<Unit> = createCompletable()

    private fun createCompletable(): CompletableDeferred<Unit> = CompletableDeferred()
}
