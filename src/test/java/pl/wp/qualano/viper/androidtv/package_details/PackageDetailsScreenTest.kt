package pl.wp.qualano.viper.androidtv.package_details

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import navigation.PackageListStarter
import androidx.leanback.widget.ListRow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.qualano.R
import pl.wp.qualano.data.entity.ChannelPreview
import pl.wp.qualano.viper.androidtv.buy_package.BuyPackageTvDialog
import pl.wp.qualano.viper.androidtv.package_list.PackageListActivity
import stubs.server.StandInServer
import testing.ComponentApp

/**
 * A package card of the TV package list opens the package details (PackageListActivityRouting, PackageDetailsNavigator):
 * the stand-in server's package with its cheapest plan's price, its features and its channels; its Buy action opens the
 * buy dialog (PackageRouter, BuyPackageTvDialog) with the package's web offer as an address and a QR code.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ComponentApp::class, qualifiers = "television")
class PackageDetailsScreenTest {

    /**
     * Pre-order walk: the view, then each child's whole subtree, so `first` and `firstOrNull` find
     * the outermost match in layout order.
     */
    private fun View.views(): List<View> =
        listOf(this) + if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).views() } else emptyList()

    /**
     * Takes every TextView in the window, whatever its visibility, so an assertion on these texts
     * shows that a text exists, not that it is shown.
     */
    private fun Activity.texts() = window.decorView.views().filterIsInstance<TextView>().map { it.text.toString() }

    /**
     * Runs queued main-looper work every 10 ms until `done` holds or 10 seconds pass. On timeout
     * it returns quietly, and the next assertion reports the failure.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Copies the ARGB pixels row by row (stride equals width) into a luminance source.
     * QRCodeReader throws when it finds no code, which fails the test.
     */
    private fun Bitmap.qrText(): String {
        val pixels = IntArray(width * height).also { getPixels(it, 0, width, 0, 0, width, height) }
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(width, height, pixels)))).text
    }

    @Test
    fun `a package card opens the package's details from the server, whose Buy shows its web offer`() {
        StandInServer.start()
        // The bare activity is only the context the starter runs from; Robolectric records the
        // intent it fires, and that intent builds the real list.
        val main = Robolectric.buildActivity(Activity::class.java).setup().get()
        PackageListStarter().start(main)
        val list = Robolectric.buildActivity(PackageListActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        val activity = list.get()
        val sport = { activity.window.decorView.views().firstOrNull { it.id == R.id.packageName && (it as TextView).text == "Sport" } }
        idleUntil { sport() != null }

        // The name's TextView has no click listener of its own, so the walk climbs its parents to
        // the first one that has, the card itself.
        generateSequence(sport()) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        idleUntil { activity.findViewById<TextView>(R.id.packageTitle)?.text == "Sport" }

        val texts = activity.texts()
        assertTrue(texts.toString(), "Sport" in texts)
        assertTrue(texts.toString(), "Atv package details price info 1 29.99" in texts)
        assertTrue(texts.toString(), "Sport channels" in texts)
        // The stand-in's Sport Plus (id 3) carries no guaranteed mark, so no guaranteed-channels notice shows.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.guaranteedChannelsMCMOInfo).visibility)
        // The details adapter's second row (index 1) is the channel row; its items are
        // ChannelPreview.
        val details = activity.supportFragmentManager.findFragmentByTag("package_details_fragment_tag") as PackageDetailsFragment
        val channels = (details.adapter.get(1) as ListRow).adapter
        assertEquals(listOf("Sport Plus"), (0 until channels.size()).map { (channels.get(it) as ChannelPreview).name })

        // The Buy button is found by its label resource, so a change to that string changes what
        // this lookup matches.
        activity.window.decorView.views().first { it is Button && it.text == activity.getString(R.string.atv_package_details_action_buy) }.performClick()
        val dialog = { activity.supportFragmentManager.findFragmentByTag("buy_package_dialog_tag") as BuyPackageTvDialog? }
        idleUntil { dialog()?.view?.findViewById<TextView>(R.id.packageTitleText)?.text == "Sport" }
        val view = dialog()!!.requireView()
        // The dialog shows the address without scheme or query, while the QR code carries the full
        // https address with its utm parameters.
        assertEquals("tv-service.example/oferta/atv/2", view.findViewById<TextView>(R.id.urlText).text.toString())
        val qr = (view.findViewById<ImageView>(R.id.qrImage).drawable as BitmapDrawable).bitmap
        assertEquals("https://tv-service.example/oferta/atv/2?utm_source=app&utm_medium=androidtv&utm_campaign=oferta_atv", qr.qrText())
        view.findViewById<Button>(R.id.okButton).performClick()
        // Runs the dismissal's pending fragment transaction, without which the dialog would still
        // count as added.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog()?.isAdded == true)
        list.destroy()
    }
}
