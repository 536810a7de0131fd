package pl.wp.qualano.viper.androidtv.package_details

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import navigation.PackageListStarter
import androidx.leanback.widget.ListRow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.qualano.R
import pl.wp.qualano.data.entity.ChannelPreview
import pl.wp.qualano.viper.androidtv.package_list.PackageListActivity
import stubs.server.StandInServer
import testing.ComponentApp

/**
 * A package card of the TV package list opens the package details (PackageListActivityRouting, PackageDetailsNavigator):
 * the stand-in server's package with its cheapest plan's price, its features and its channels.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ComponentApp::class, qualifiers = "television")
class PackageDetailsScreenTest {

    private fun View.views(): List<View> =
        listOf(this) + if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).views() } else emptyList()

    private fun Activity.texts() = window.decorView.views().filterIsInstance<TextView>().map { it.text.toString() }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun `a package card opens the package's details from the server`() {
        StandInServer.start()
        val main = Robolectric.buildActivity(Activity::class.java).setup().get()
        PackageListStarter().start(main)
        val list = Robolectric.buildActivity(PackageListActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        val activity = list.get()
        val sport = { activity.window.decorView.views().firstOrNull { it.id == R.id.packageName && (it as TextView).text == "Sport" } }
        idleUntil { sport() != null }

        generateSequence(sport()) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        idleUntil { activity.findViewById<TextView>(R.id.packageTitle)?.text == "Sport" }

        val texts = activity.texts()
        assertTrue(texts.toString(), "Sport" in texts)
        assertTrue(texts.toString(), "Atv package details price info 1 29.99" in texts)
        assertTrue(texts.toString(), "Sport channels" in texts)
        val details = activity.supportFragmentManager.findFragmentByTag("package_details_fragment_tag") as PackageDetailsFragment
        val channels = (details.adapter.get(1) as ListRow).adapter
        assertEquals(listOf("Sport Plus"), (0 until channels.size()).map { (channels.get(it) as ChannelPreview).name })
        list.destroy()
    }
}
