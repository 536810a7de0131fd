package pl.wp.qualano.tvod_details.internal.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

/**
 * Collects [flow] while the lifecycle is at least STARTED and passes each emitted item to [onEvent]
 * on the immediate main dispatcher.
 */
@Composable
internal fun <T> ObserveAsEvents(
    flow: Flow<T>,
    key1: Any? = null,
    key2: Any? = null,
    onEvent: (T) -> Unit
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // A change of flow, lifecycle or either key cancels the running collection and starts a new
    // one.
    LaunchedEffect(flow, lifecycleOwner.lifecycle, key1, key2) {
        // Collection stops below STARTED and restarts from scratch on return, so events emitted
        // while stopped are not delivered here.
        lifecycleOwner.repeatOnLifecycle(
            state = Lifecycle.State.STARTED
        ) {
            // The immediate dispatcher runs onEvent without an extra dispatch when already on the
            // main thread.
            withContext(Dispatchers.Main.immediate) {
                flow.collect(onEvent)
            }
        }
    }
}
