/*
 * Shows a GenericDialog and a GenericComposeDialog on a plain FragmentActivity, then recreates the
 * activity. Each test checks that one fragment is present before recreation and none afterwards,
 * so a restored dialog removes itself rather than staying on screen.
 */
package pl.wp.qualano.widget.dialog

import android.app.Application
import android.os.Looper
import androidx.compose.ui.graphics.Color
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GenericDialogTest {

    @Test
    fun `the dialog shown when the screen is recreated is taken off, as its texts and actions are gone`() {
        // FragmentActivity supplies the supportFragmentManager both dialogs need.
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        GenericDialog(title = "Remove account?", positiveButtonText = "Remove", positiveButtonAction = {})
            .show(screen.get().supportFragmentManager, "GenericDialog")
        // show commits asynchronously, so the looper is idled before the fragments are counted.
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog is the activity's only fragment at this point.
        assertEquals(1, screen.get().supportFragmentManager.fragments.size)

        // recreate destroys the activity and builds a new one, restoring its fragments from saved
        // state; screen.get() then returns the new instance.
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()

        // No fragment remains, so the restored dialog removed itself on restore.
        assertEquals(0, screen.get().supportFragmentManager.fragments.size)
    }

    @Test
    fun `the compose dialog shown when the screen is recreated is taken off, as its texts and buttons are gone`() {
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // showWithTag adds the dialog under its own tag, so no tag is passed here.
        GenericComposeDialog(title = "Account removed", buttons = listOf(ButtonItem(label = "OK", contentColor = Color.Black)))
            .showWithTag(screen.get().supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()
        // As with the view dialog, exactly one fragment is present before recreation.
        assertEquals(1, screen.get().supportFragmentManager.fragments.size)

        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(0, screen.get().supportFragmentManager.fragments.size)
    }
}
