/*
 * Checks that a terms dialog fragment, added to a plain activity's content and back stack under
 * its tag, does not outlive the activity being recreated. After recreation, the fragment manager
 * must hold no fragments and no back-stack entries.
 */
package pl.wp.qualano.viper.selection.usecase

import android.app.Application
import android.os.Looper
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
class AcceptTermsDialogFragmentTest {

    @Test
    fun `the terms dialog shown when the screen is recreated is taken off, as its answer has no one to reach`() {
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // Added as AcceptTermsHelper adds it.
        screen.get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, AcceptTermsDialogFragment({}, {}, "https://terms.example", "https://privacy.example"), "accept_terms_dialog")
            .addToBackStack("accept_terms_dialog")
            .commit()
        // The commit is asynchronous, so idling the main looper runs it and the dialog is in place
        // before recreation.
        shadowOf(Looper.getMainLooper()).idle()

        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()

        val fragments = screen.get().supportFragmentManager
        // Both counts must be zero, so taking the fragment off while leaving its back-stack entry
        // still fails.
        assertEquals(0, fragments.fragments.size)
        assertEquals(0, fragments.backStackEntryCount)
    }
}
