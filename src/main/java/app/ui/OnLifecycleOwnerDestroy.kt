/*
 * Runs a callback when the current lifecycle owner reaches ON_DESTROY, registering an observer for
 * as long as the composable stays composed.
 */
package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

@Composable
fun OnLifecycleOwnerDestroy(onDestroy: () -> Unit) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // The observer reads this state, so a new onDestroy lambda is used without registering again.
    val currentOnDestroy by rememberUpdatedState(onDestroy)

    // Keyed on the owner, so a new owner gets a fresh observer and the handle removes the old one.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                currentOnDestroy.invoke()
            }
        }

        lifecycleOwner.lifecycle.addObserver(observer)

        LifecycleObserverHandle(lifecycleOwner, observer)
    }
}
