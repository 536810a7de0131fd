/*
 * Checks where ErrorHandler sends an error. setUp installs an ErrorSink that records reported
 * throwables and plants a Timber tree that records each priority and tag. The tests then read
 * those lists, together with Robolectric's latest toast, to tell which outputs `handleError`,
 * `handle` and `log` used. tearDown uproots the Timber trees.
 */
package pl.wp.qualano.util

import android.app.Application
import android.util.Log
import app.logging3.ErrorLogger
import app.logging3.ErrorSink
import java.net.UnknownHostException
import jy.ErrorView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import pl.qualano.R
import pl.wp.qualano.exception.MappingException
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ErrorHandlerTest {

    /**
     * Every throwable given to the sink, in order.
     */
    private val reported = mutableListOf<Throwable>()
    /**
     * Only the priority and tag are kept, so the tests check the log level and tag, not the text.
     */
    private val logged = mutableListOf<Pair<Int, String?>>()
    /**
     * Read on each access from Robolectric's current application.
     */
    private val context: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        ErrorLogger.setLogger(object : ErrorSink {
            override fun report(error: Throwable) {
                reported += error
            }
        })
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                logged += priority to tag
            }
        })
    }

    @After
    fun tearDown() = Timber.uprootAll()

    @Test
    fun `an error view shows the error, which is also logged and reported`() {
        val shown = mutableListOf<Throwable>()
        val view = object : ErrorView {
            override fun showError(error: Throwable) {
                shown += error
            }
        }
        val error = IllegalStateException()

        ErrorHandler.handleError(error, view)

        assertEquals(listOf(error), shown)
        assertEquals(listOf(error), reported)
        assertEquals(listOf(Log.ERROR to "UNEXPECTED_ERROR"), logged)
        // A view target means no toast.
        assertNull(ShadowToast.getLatestToast())
    }

    @Test
    fun `a context shows the app exception's own message, any other error the generic one`() {
        // A MappingException shows its own string resource.
        ErrorHandler.handle(MappingException(Any()), context)
        assertEquals(context.getString(R.string.error_mapping_entity), ShadowToast.getTextOfLatestToast())

        // The upcast makes the call resolve at compile time as for a target of unknown type.
        ErrorHandler.handle(RuntimeException(), context as Any)
        assertEquals(context.getString(R.string.error_generic), ShadowToast.getTextOfLatestToast())
        assertEquals(2, reported.size)
        // The app exception logs WARN with the expected tag; the plain RuntimeException logs ERROR
        // with the unexpected tag. Both are reported.
        assertEquals(listOf(Log.WARN to "EXPECTED_ERROR", Log.ERROR to "UNEXPECTED_ERROR"), logged)
    }

    @Test
    fun `without a target or when only logged, nothing is shown`() {
        // A RuntimeException that wraps an UnknownHostException is logged at WARN as expected,
        // with no target to show it on.
        ErrorHandler.handle(RuntimeException(UnknownHostException()), null)
        ErrorHandler.log(RuntimeException())

        // The two calls together give only one report.
        assertEquals(1, reported.size)
        assertEquals(listOf(Log.WARN to "EXPECTED_ERROR", Log.ERROR to "UNEXPECTED_ERROR"), logged)
        assertNull(ShadowToast.getLatestToast())
    }
}
