/*
 * Opens the buy-package flow through SuperAppRouter on a real FragmentActivity, with the third
 * factory returning a known fragment. It then checks that this fragment fills the content
 * container, that the callback ran once, and that popping the back stack empties the container
 * again.
 */
package pl.wp.qualano.superapp.service

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import login.selection.LoginSelectionScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SuperAppRouterTest {

    @Test
    fun buyPackageIsPushedOverTheContentThenReportedAndBackReturnsToTheSuperApp() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val packageList = Fragment()
        var opened = 0
        // The login screen fails if it is ever built, so the test also shows that the buy-package
        // path does not use it.
        val router = SuperAppRouter(LoginSelectionScreen { error("not used") }, { Fragment() }, { packageList })

        router.openBuyPackage(activity) { opened++ }
        // The fragment transaction is posted to the main looper; without idling it, the container
        // would still be empty.
        ShadowLooper.idleMainLooper()

        val fragments = activity.supportFragmentManager
        assertSame(packageList, fragments.findFragmentById(android.R.id.content))
        assertEquals(1, opened)
        fragments.popBackStackImmediate()
        // An empty container after one pop shows the package list was pushed onto the back stack
        // with nothing beneath it in that container.
        assertEquals(null, fragments.findFragmentById(android.R.id.content))
    }
}
