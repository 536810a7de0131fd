package pl.wp.qualano.viper.androidtv.favourite_channels_picker

import androidx.leanback.widget.ListRow
import app.home.cards.SettingsCard
import com.raizlabs.android.dbflow.config.FlowManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.wp.qualano.carousel.CarouselRow
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel.RetrofitChannelRepository
import pl.wp.qualano.data.rdp.specification.impl.retrofit.channel.AllChannelsAscendingPositionRetrofitSpecification
import pl.wp.qualano.viper.androidtv.live_tv.AtvLiveTvFragment
import pl.wp.qualano.viper.main.MainActivity
import testing.ComponentApp
import testing.setupSignedIn
import testing.idleUntil
import testing.await

/**
 * On a TV a signed-in user with favourites, or with none and subscribed channels (DalriVexBuilder), finds the
 * "add favourites" card first in the favourites or recommended row; it opens the favourite channels picker; the channels
 * checked there and confirmed are the signed-in user's favourites on the server, and the picker closes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ComponentApp::class, qualifiers = "television")
class FavouritesPickerTest {

    private val screen = Robolectric.buildActivity(MainActivity::class.java)

    @After
    fun tearDown() {
        screen.pause().stop().destroy()
        FlowManager.destroy()
    }

    @Test
    fun theAddFavouritesCardOpensThePickerWhoseCheckedChannelsReachTheServer() {
        val pilot = screen.setupSignedIn("kasia@example.com", "secret9")
        val main = screen.get()
        var live: AtvLiveTvFragment? = null
        // The carousel's row repeats its slides without end: only the other rows are read.
        val cards = { live?.adapter?.let { a -> (0 until a.size()).map { a.get(it) as ListRow }.filter { it !is CarouselRow }
            .flatMap { row -> (0 until row.adapter.size()).map(row.adapter::get) } }.orEmpty() }
        idleUntil {
            live = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<AtvLiveTvFragment>().firstOrNull()
            SettingsCard.AddFavouritesCard in cards()
        }

        live!!.onItemViewClickedListener.onItemClicked(null, SettingsCard.AddFavouritesCard, null, null)
        idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        val picker = Robolectric.buildActivity(VelmeTecPickerActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        val step = picker.get().supportFragmentManager.fragments.filterIsInstance<FavouritesChannelsPickerFragment>().single()
        // The rows are set on the main thread only: while its looper stands, a later channel list doesn't replace them.
        val rows = step.actions
        Thread.sleep(2000)
        assertSame(rows, step.actions)
        idleUntil { step.actions.size == 3 }

        step.actions.take(2).forEach { it.isChecked = true; step.onGuidedActionClicked(it) }
        step.onGuidedActionClicked(step.buttonActions.first { it.id == -1L })
        idleUntil { picker.get().isFinishing }

        assertTrue(picker.get().isFinishing)
        // The confirm click puts the checked channels on the server (on the io scheduler), then the picker closes.
        val checked = step.actions.take(2).map { it.id.toString() }
        val favourites = { RetrofitChannelRepository(pilot.nginx).query(AllChannelsAscendingPositionRetrofitSpecification()).await()
            .filter { it.hasFavourite() }.map { it.id } }
        idleUntil { favourites() == checked }
        assertEquals(checked, favourites())
        picker.pause().stop().destroy()
    }
}
