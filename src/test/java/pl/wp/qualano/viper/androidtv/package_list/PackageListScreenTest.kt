package pl.wp.qualano.viper.androidtv.package_list

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import navigation.PackageListStarter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.qualano.R
import stubs.server.StandInServer
import testing.ComponentApp

/**
 * The TV package list (PackageListActivity as PackageListStarter opens it, built by DaggerAppComponent)
 * shows the stand-in server's packages that the TV main page's packages name, in their order.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ComponentApp::class, qualifiers = "television")
class PackageListScreenTest {

    private fun View.packageNames(): List<String> = when {
        this is TextView && id == R.id.packageName -> listOf(text.toString())
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).packageNames() }
        else -> emptyList()
    }

    /** The package list, as the TV main page opens it. */
    private fun openList(): ActivityController<PackageListActivity> {
        StandInServer.start()
        val main = Robolectric.buildActivity(Activity::class.java).setup().get()
        PackageListStarter().start(main)
        return Robolectric.buildActivity(PackageListActivity::class.java, shadowOf(main).nextStartedActivity).setup()
    }

    @Test
    fun `the list shows the server's packages that the TV main page names`() {
        val list = openList()

        val deadline = System.currentTimeMillis() + 10000
        while (list.get().window.decorView.packageNames().size < 2 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertEquals(listOf("Basic", "Sport"), list.get().window.decorView.packageNames())
        list.destroy()
    }

    @Test
    fun `a recreated list keeps one list of the packages`() {
        val list = openList().recreate()

        // The fragment manager restores the list; the screen adds no second one over it.
        assertEquals(1, list.get().supportFragmentManager.fragments.filterIsInstance<PackageListFragment>().size)
        list.destroy()
    }
}
