/*
 * Returns the coroutine scope bound to the given lifecycle. Coroutines launched in it are
 * cancelled when that lifecycle is destroyed.
 */
package app.network

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.CoroutineScope

object LifecycleScopeProvider {
    fun provideCoroutineScope(lifecycle: Lifecycle): CoroutineScope =
        createLifecycleScope(lifecycle)

    private fun createLifecycleScope(lifecycle: Lifecycle): CoroutineScope =
        lifecycle.coroutineScope
}
