/*
 * Drives RootViewModel through two page switches while a test lifecycle is STARTED, and records
 * every call reaching the analytics tracker so that only the second switch is reported. The view
 * model gets the wrapped tracker, an exception handler that rethrows, a focus-state observer over
 * that lifecycle and a fresh channel. The main looper is idled before the assertion so that work
 * posted there has run.
 */
package pl.wp.qualano.superapp.root

import android.app.Application
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.channels.Channel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.wp.qualano.superapp.root.model.SuperAppPage
import pl.wp.qualano.superapp.root.usecase.AnalyticsTracker
import pl.wp.qualano.superapp.root.usecase.ObserveAppFocusState
import pl.wp.qualano.superapp.root.viewmodel.RootViewModel

/**
 * Switching the super-app's pages while the app is in the foreground tracks the page shown; the
 * page first shown is not tracked.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RootViewModelTest {

    @Test
    fun `a page switch in the foreground is tracked with the page's content group`() {
        // Each entry pairs an event name with its parameters, in call order, so comparing the
        // whole list also proves no extra event was sent.
        val events = mutableListOf<Pair<String, Map<String, String>>>()
        val owner = object : LifecycleOwner {
            // createUnsafe builds a registry without main-thread checks, so its state can be set
            // directly from the test thread.
            override val lifecycle = LifecycleRegistry.createUnsafe(this)
        }
        // Set before the view model is built, so the focus observer sees the app in the foreground
        // from the start.
        owner.lifecycle.currentState = Lifecycle.State.STARTED
        val tracker = object : app.analytics4.AnalyticsTracker {
            override fun trackEvent(name: String, params: Map<String, String>) { events += name to params }
        }
        // Rethrowing from the handler makes a failing coroutine in the view model fail the test
        // instead of being swallowed.
        val model = RootViewModel(AnalyticsTracker(tracker), CoroutineExceptionHandler { _, e -> throw e },
            ObserveAppFocusState(owner.lifecycle), Channel())

        model.setCurrentPage(SuperAppPage.WATCH)
        // Only this switch is expected to be tracked; WATCH, set first, is the page first shown.
        model.setCurrentPage(SuperAppPage.LISTEN)
        // Runs everything queued on the main looper, so tracking posted there has happened before
        // the check.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("wp_app_foreground" to mapOf("content_group" to "SuperAPP - Radio")), events)
    }
}
