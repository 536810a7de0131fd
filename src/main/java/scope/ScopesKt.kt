package scope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

import kotlin.coroutines.EmptyCoroutineContext

// Creates a scope with a [SupervisorJob] on [Dispatchers.Main.immediate], falling back to an
// empty context when no main dispatcher is available.
internal fun createMainScope() = CloseableCoroutineScope(try {
    // SupervisorJob keeps one failing child from cancelling its siblings or the scope itself.
    Dispatchers.Main.immediate + SupervisorJob()
} catch (ignored: NotImplementedError) {
    EmptyCoroutineContext + SupervisorJob()
} catch (ignored: IllegalStateException) {
    EmptyCoroutineContext + SupervisorJob()
})
