package pl.wp.qualano.carousel

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.leanback.widget.ListRow
import com.raizlabs.android.dbflow.config.FlowManager
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import pl.qualano.R
import pl.wp.qualano.carousel.internal.model.CarouselState
import pl.wp.qualano.viper.androidtv.live_tv.AtvLiveTvFragment
import pl.wp.qualano.viper.androidtv.main.AtvMainFragment
import pl.wp.qualano.viper.main.MainActivity
import testing.ComponentApp
import testing.setupSignedIn
import testing.idleUntil
import testing.press

/**
 * A slide of the TV live page's carousel opens its link's target (DeepLinkNavigator through DeepLinkMapper): the stand-in
 * server's offer slide for a free user opens its package's details, which cover the browse screen (their background is
 * drawn before their image arrives, and the stand-in's never does), Back brings the browse screen back, and its channel
 * slide opens the channel (here the not-subscribed dialog).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ComponentApp::class, qualifiers = "television")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CarouselLinkTest {

    private val screen = Robolectric.buildActivity(MainActivity::class.java)

    @After
    fun tearDown() {
        screen.pause().stop().destroy()
        FlowManager.destroy()
    }

    @Test
    fun `the carousel's offer slide opens its package's details over the browse screen, Back returns, and its channel slide the channel`() {
        screen.setupSignedIn("jan@example.com", "secret2")
        val main = screen.get()
        val browse = main.supportFragmentManager.fragments.filterIsInstance<AtvMainFragment>().single()
        val live = { browse.childFragmentManager.fragments.filterIsInstance<AtvLiveTvFragment>().firstOrNull() }
        val slide = { url: String ->
            live()?.adapter?.let { rows -> (0 until rows.size()).map { rows.get(it) as ListRow } }.orEmpty().filterIsInstance<CarouselRow>()
                .flatMap { row -> (0 until minOf(row.adapter.size(), 3)).map { row.adapter.get(it) as CarouselState.Item } }
                .firstOrNull { it.url == url }
        }
        idleUntil { slide("https://tv-app.example/oferta/2") != null }

        // The carousel hears clicks once its row is attached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        live()!!.onItemViewClickedListener.onItemClicked(null, slide("https://tv-app.example/oferta/2"), null, null)
        val title = { main.findViewById<TextView>(R.id.packageTitle)?.text?.toString() }
        idleUntil { title() == "Sport" }
        assertEquals("Sport", title())
        // The details are the only page seen: the screen is drawn the same with the browse screen beneath them hidden.
        val window = main.window.decorView
        val seen = { Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888).also { window.draw(Canvas(it)) } }
        val shown = seen()
        browse.requireView().visibility = View.INVISIBLE
        assertTrue("the browse screen shows through the details", shown.sameAs(seen()))
        browse.requireView().visibility = View.VISIBLE

        main.press(KeyEvent.KEYCODE_BACK)
        idleUntil { title() == null }
        assertEquals(null, title())

        // A channel's slide opens the channel its link's slug names: News 24, of a package Jan has not bought, in the
        // not-subscribed dialog.
        idleUntil { slide("https://tv-app.example/tv#news-24") != null }
        live()!!.onItemViewClickedListener.onItemClicked(null, slide("https://tv-app.example/tv#news-24"), null, null)
        val dialog = { main.supportFragmentManager.findFragmentByTag("ChannelNotSubscribedDialogFragment") }
        idleUntil { dialog() != null }
        assertEquals("2", dialog()!!.requireArguments().getString("channel_not_subscribed_channel_id"))
    }
}
