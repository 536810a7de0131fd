/*
 * Builds the lite cover sheet by hand from a cover presenter, a rejection interactor backed by the
 * default shared preferences, and a router that starts the main activity, then shows it in a bare
 * FragmentActivity. The test taps "continue free", waits for an activity start, and checks two
 * things: the started activity is MainActivity, and the same preferences store now reports the
 * rejection.
 */
package pl.wp.qualano.viper.lite_package_cover_bottom_sheet

import android.app.Application
import android.os.Looper
import android.preference.PreferenceManager
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.zalrinia.cover.CoverPresenter
import app.zalrinia.cover.CoverRejectionInteractorImpl
import app.zalrinia.cover.CoverRouter
import navigation.BuyPackageStarter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.qualano.R
import pl.wp.qualano.viper.main.MainActivity
import pl.wp.qualano.viper.main.MainActivityStarter
import zalrinia.SharedPreferencesRejectionStore

/**
 * The lite package's cover sheet as DaggerAppComponent builds it: going on free records the
 * rejection and leads to the main screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LiteCoverBottomSheetTest {

    @Test
    fun `continuing free records the rejection and opens the main screen`() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // The theme is set on the activity before setup() runs its creation, so that views
        // inflated from it resolve the app's theme attributes.
        val activity = controller.get().apply { setTheme(R.style.WpPilot) }
        controller.setup()
        // The test keeps this store so that, after the click, it can read the rejection back from
        // the same default preferences the interactor wrote to.
        val store = SharedPreferencesRejectionStore(PreferenceManager.getDefaultSharedPreferences(activity))
        val sheet = LiteCoverBottomSheetFragment(CoverPresenter(CoverRejectionInteractorImpl(store),
            CoverRouter(MainActivityStarter(), BuyPackageStarter(MainActivityStarter()))))
        sheet.show(activity.supportFragmentManager, "lite_package_bottom_sheet_fragment_tag")
        // show() only schedules the fragment transaction; running pending transactions and idling
        // the main looper make the sheet's view exist before requireView() is called.
        activity.supportFragmentManager.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idle()

        sheet.requireView().findViewById<TextView>(R.id.tv_continue_free).performClick()
        // Polls for up to 5 seconds, idling the looper each round, because the main activity may
        // be started after the click returns rather than within it.
        val deadline = System.currentTimeMillis() + 5000
        // peekNextStartedActivity leaves the intent in place, so the assertion below can still
        // take it.
        while (shadowOf(activity).peekNextStartedActivity() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }

        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // blockingGet waits for the store's answer rather than relying on a value already set.
        assertTrue(store.isPackageViewRejected().blockingGet())
    }
}
