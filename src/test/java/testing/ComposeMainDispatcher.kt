package testing

import androidx.compose.ui.platform.AndroidUiDispatcher
import kotlin.coroutines.ContinuationInterceptor
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Compose's main-thread dispatcher (AndroidUiDispatcher.Main) outlives each test's main looper: a
 * dispatch it posted while an earlier test ended went with that looper's queue, and it then waits
 * for it for ever, so nothing handed to it runs (a screen composes but never updates). This drops
 * that dispatch and the tasks left waiting for it.
 */
private fun resetComposeMainDispatcher() {
    val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
    fun field(name: String) = AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }
    (field("toRunTrampolined").get(dispatcher) as MutableCollection<*>).clear()
    field("scheduledTrampolineDispatch").setBoolean(dispatcher, false)
    field("scheduledFrameDispatch").setBoolean(dispatcher, false)
}

/** Robolectric's plugin (META-INF/services) that resets the dispatcher, once an earlier test made it, as each test's environment is set up. */
class ComposeMainDispatcherReset : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        val main = AndroidUiDispatcher::class.java.getDeclaredField("Main\$delegate").apply { isAccessible = true }.get(null) as Lazy<*>
        if (main.isInitialized()) resetComposeMainDispatcher()
    }
}
