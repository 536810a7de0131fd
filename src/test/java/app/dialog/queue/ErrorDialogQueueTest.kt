/*
 * Checks that showErrorDialog queues dialogs for one screen. Two errors raised back to back leave
 * a single GenericDialog showing, and the second appears only after the first is dismissed. The
 * test moves the shared process lifecycle to STARTED itself, and tearDown puts it back to CREATED
 * afterwards.
 */
package app.dialog.queue

import android.app.Application
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import app.core.showErrorDialog
import com.hannesdorfmann.mosby.mvp.MvpPresenter
import com.hannesdorfmann.mosby.mvp.MvpView
import genericdialog.GenericDialogPresenter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.qualano.R
import pl.wp.qualano.exception.MappingException
import pl.wp.qualano.viper._base.BaseQualanoActivity
import pl.wp.qualano.widget.dialog.GenericDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ErrorDialogQueueTest {

    class Screen : BaseQualanoActivity<MvpView>() {
        /**
         * Screen is a minimal BaseQualanoActivity with a platform list-item layout, just enough to
         * host the dialogs.
         */
        override val presenter: MvpPresenter<MvpView> = GenericDialogPresenter
        override val layoutId = android.R.layout.simple_list_item_1
    }

    // The host starts the process lifecycle (androidx.startup); here the test does.
    private val processLifecycle get() = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry

    @After
    fun tearDown() {
        // The process lifecycle outlives the test, so it is reset to keep a later test from
        // finding it already started.
        processLifecycle.currentState = Lifecycle.State.CREATED
    }

    @Test
    fun `error dialogs on a screen show one at a time, the next after the first is dismissed`() {
        processLifecycle.currentState = Lifecycle.State.STARTED
        val context = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(Screen::class.java).setup().get()

        // The MappingException's dialog carries the mapping-error message, and the plain
        // RuntimeException's dialog carries the generic one, as the assertions below check.
        MappingException(Any()).showErrorDialog(screen)
        RuntimeException().showErrorDialog(screen)
        // Dialogs go through the main looper. After idling, single() shows that only the first was
        // added while the second still waits.
        shadowOf(Looper.getMainLooper()).idle()

        val first = screen.supportFragmentManager.fragments.single() as GenericDialog
        assertEquals(context.getString(R.string.dialog_header_error), first.title)
        assertEquals(context.getString(R.string.error_mapping_entity), first.message)
        assertEquals(context.getString(R.string.dialog_ok), first.positiveButtonText)

        first.dismiss()
        // Idling again lets the queue put the waiting dialog up after the dismissal.
        shadowOf(Looper.getMainLooper()).idle()

        val second = screen.supportFragmentManager.fragments.single() as GenericDialog
        assertEquals(context.getString(R.string.error_generic), second.message)
    }
}
