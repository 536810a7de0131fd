package pl.wp.qualano.usecase

import android.app.Application
import android.content.Context
import app.update2.SharedPreferencesUpdateCounterRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The flexible update prompt: offered on each of the first starts and then on every third one; a
 * finished update resets the count.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FlexibleUpdateCounterTest {

    private val counter = SharedPreferencesUpdateCounterRepository(
        RuntimeEnvironment.getApplication().getSharedPreferences("update", Context.MODE_PRIVATE))
    private val shouldShow = ShouldShowUpdateUseCase(counter)
    private val increment = FlexibleUpdateCounterUseCase(counter)

    /** Whether the prompt is due, then one more offer counted. */
    private fun offer() = shouldShow.shouldShowFlexibleUpdate().blockingGet().also { increment.incrementFlexibleUpdateCounter().blockingAwait() }

    @Test
    fun `the prompt is due until the count reaches 3, then on every multiple of 3, and again after a reset`() {
        assertEquals(listOf(true, true, true, true, true, false, false, true, false), List(9) { offer() })

        ClearUpdateCounterUseCase(counter).reset().blockingAwait()
        assertEquals(true, offer())
    }
}
