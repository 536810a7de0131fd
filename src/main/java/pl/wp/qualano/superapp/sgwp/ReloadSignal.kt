/*
 * One-shot signal: awaitReload suspends until triggerReload completes the deferred, and once
 * completed every later await returns at once.
 */
package pl.wp.qualano.superapp.sgwp

import kotlinx.coroutines.CompletableDeferred

class ReloadSignal {
    private val reloadState = CompletableDeferred<Boolean>()

    suspend fun awaitReload() {
        reloadState.await()
    }

    fun triggerReload() {
        reloadState.complete(true)
    }
}
