/*
 * Adapts the app Lifecycle into a flow that emits FOREGROUND on each onStart and BACKGROUND on
 * each onStop.
 */
package pl.wp.qualano.superapp.root.usecase

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import pl.wp.qualano.superapp.root.model.FocusState

class ObserveAppFocusState(
    private val appLifecycle: Lifecycle
) {
    operator fun invoke(): Flow<FocusState> = callbackFlow {
        val observer = object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                // trySend cannot suspend here, so a full or closed channel drops the value.
                trySend(FocusState.FOREGROUND)
            }

            override fun onStop(owner: LifecycleOwner) {
                trySend(FocusState.BACKGROUND)
            }
        }

        appLifecycle.addObserver(observer)

        // Suspends until collection is cancelled, then unregisters the observer.
        awaitClose {
            appLifecycle.removeObserver(observer)
        }
    }
}
