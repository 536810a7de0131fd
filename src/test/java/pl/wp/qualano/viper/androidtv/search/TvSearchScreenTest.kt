package pl.wp.qualano.viper.androidtv.search

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.ListRow
import app.home.cards.ChannelSearchResultCard
import app.home.cards.SettingsCard
import com.raizlabs.android.dbflow.config.FlowManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.qualano.R
import pl.wp.qualano.carousel.CarouselRow
import pl.wp.qualano.data.entity.tv.ChannelCard
import pl.wp.qualano.viper.androidtv.details.TvDetailsActivity
import pl.wp.qualano.viper.androidtv.live_tv.AtvLiveTvFragment
import pl.wp.qualano.viper.androidtv.main.AtvMainFragment
import pl.wp.qualano.viper.androidtv.playback.TvPlaybackActivity
import pl.wp.qualano.viper.androidtv.search.adapter.ChannelResultCardView
import pl.wp.qualano.viper.main.MainActivity
import testing.ComponentApp
import testing.idleUntil
import testing.press
import testing.setupSignedIn

/**
 * TV search as the user reaches it with the remote: on the browse screen, UP from the menu's first row reaches the
 * search orb (the menu opened with LEFT from the live page's channels) and OK on it opens SearchTvActivity (its fragment injected by DaggerAppComponent). A programme title
 * submitted shows the stand-in server's matches as cards of the local store's channels, and a programme's card opens
 * its details; a channel's name shows the channel's card (its image loader from the component's view component).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ComponentApp::class, qualifiers = "television")
class TvSearchScreenTest {

    private val screen = Robolectric.buildActivity(MainActivity::class.java)

    @After
    fun tearDown() {
        screen.pause().stop().destroy()
        FlowManager.destroy()
    }

    private fun ListRow.cards() = (0 until adapter.size()).map { adapter.get(it) }

    private fun View.descendants(): Sequence<View> =
        sequenceOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).asSequence().flatMap { group.getChildAt(it).descendants() } } ?: emptySequence())

    /** Waits until the browse screen's live page lists the channels. */
    private fun AtvMainFragment.awaitChannels() =
        idleUntil { (mainFragment as? AtvLiveTvFragment)?.adapter?.let { rows -> (0 until rows.size()).map { rows.get(it) }.filter { it !is CarouselRow }.any { (it as ListRow).cards().any { card -> card is ChannelCard } } } == true }

    @Test
    fun upFromTheMenuReachesTheSearchWhereAProgrammeOpensItsDetailsAndAChannelShowsItsCard() {
        screen.setupSignedIn("lena@example.com", "secret8")
        // The TV's window has the focus, and no touch mode: the remote's keys reach it.
        screen.windowFocusChanged(true)
        val main = screen.get()
        val browse = main.supportFragmentManager.fragments.filterIsInstance<AtvMainFragment>().single()
        browse.awaitChannels()

        // From the live page's carousel, DOWN to the channels and LEFT opens the menu on its first row (TV); UP reaches the
        // search orb, OK on it opens the search.
        main.press(KeyEvent.KEYCODE_DPAD_DOWN)
        main.press(KeyEvent.KEYCODE_DPAD_LEFT)
        idleUntil { browse.isShowingHeaders && !browse.isInHeadersTransition && browse.headersSupportFragment.view?.hasFocus() == true }
        // UP again while the orb hasn't the focus: a late load of the menu or the rows may take the focus back, as a user sees.
        idleUntil { browse.titleViewAdapter.searchAffordanceView.hasFocus().also { if (!it) main.press(KeyEvent.KEYCODE_DPAD_UP) } }
        main.press(KeyEvent.KEYCODE_DPAD_CENTER)
        val started = shadowOf(main).nextStartedActivity
        assertEquals(SearchTvActivity::class.java.name, started.component!!.className)
        val search = Robolectric.buildActivity(SearchTvActivity::class.java, started).setup().get()
        val fragment = search.supportFragmentManager.findFragmentById(R.id.searchTvFragment) as SearchTvFragment

        fragment.onQueryTextSubmit("Family Film")
        val rows = fragment.resultsAdapter
        idleUntil { rows.size() == 2 }

        assertEquals(listOf(SettingsCard.EmptySearchResultsCard), rows.get(0).cards())
        val programmes = rows.get(1).cards().map { it as ChannelCard }
        assertEquals(listOf("Family Film"), programmes.map { it.epg!!.title }.distinct())
        assertEquals(listOf("1"), programmes.map { it.channel.id }.distinct())

        val results = fragment.childFragmentManager.fragments.filterIsInstance<RowsSupportFragment>().single()
        results.onItemViewClickedListener.onItemClicked(null, programmes.first(), null, null)
        // Leanback's search also asks for the microphone (an intent without a component).
        var opened: Intent? = null
        idleUntil { opened = generateSequence { shadowOf(search).nextStartedActivity }.lastOrNull { it.component != null }; opened != null }
        assertEquals(TvDetailsActivity::class.java.name, opened!!.component!!.className)
        assertEquals(programmes.first(), opened!!.getParcelableExtra<ChannelCard>("CHANNEL_BUNDLE"))

        fragment.onQueryTextSubmit("News")
        idleUntil { rows.get(0).cards().firstOrNull() is ChannelSearchResultCard }
        assertEquals(listOf("2"), rows.get(0).cards().map { (it as ChannelSearchResultCard).channelCard.channel.id })
        var card: ChannelResultCardView? = null
        idleUntil { card = results.requireView().descendants().filterIsInstance<ChannelResultCardView>().firstOrNull(); card != null }
        assertEquals("News 24", card!!.findViewById<TextView>(R.id.titleText).text.toString())
    }

    @Test
    fun aChannelPickedAfterOneOutsideTheUsersPackagesOpensItsPlayer() {
        screen.setupSignedIn("lena@example.com", "secret8")
        val browse = screen.get().supportFragmentManager.fragments.filterIsInstance<AtvMainFragment>().single()
        browse.awaitChannels()
        val search = Robolectric.buildActivity(SearchTvActivity::class.java).setup().get()
        val fragment = search.supportFragmentManager.findFragmentById(R.id.searchTvFragment) as SearchTvFragment
        val results = fragment.childFragmentManager.fragments.filterIsInstance<RowsSupportFragment>().single()
        // News 24 is in a package lena lacks (the not-subscribed error shows, no player), One TV is free: its player opens.
        for ((query, id) in listOf("News" to "2", "One TV" to "1")) {
            fragment.onQueryTextSubmit(query)
            idleUntil { fragment.resultsAdapter.size() == 2 && (fragment.resultsAdapter.get(0).cards().firstOrNull() as? ChannelSearchResultCard)?.channelCard?.channel?.id == id }
            results.onItemViewClickedListener.onItemClicked(null, fragment.resultsAdapter.get(0).cards().first(), null, null)
        }
        var opened: Intent? = null
        idleUntil { opened = generateSequence { shadowOf(search).nextStartedActivity }.lastOrNull { it.component != null }; opened != null }
        assertEquals(TvPlaybackActivity::class.java.name, opened!!.component!!.className)
        assertEquals("1", opened!!.getParcelableExtra<ChannelCard>("CHANNEL_BUNDLE")!!.channel.id)
    }
}
