package pl.wp.qualano.viper.androidtv.search

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.ListRow
import app.home.cards.ChannelSearchResultCard
import app.home.cards.SettingsCard
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.qualano.R
import pl.wp.qualano.data.entity.AccessStatus
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.entity.tv.ChannelCard
import pl.wp.qualano.data.rdp.repository.impl.dbflow.channel.DBFlowChannelRepository
import pl.wp.qualano.viper.androidtv.details.TvDetailsActivity
import pl.wp.qualano.viper.androidtv.main.MainRouter
import pl.wp.qualano.viper.androidtv.search.adapter.ChannelResultCardView
import stubs.server.StandInServer
import testing.ComponentApp

/**
 * TV search as the browse screen's router opens it (SearchTvActivity, its fragment injected by
 * DaggerAppComponent): a programme title submitted shows the stand-in server's matches as cards of
 * the local store's channels, and a programme's card opens its details; a channel's name shows the
 * channel's card (its image loader from the component's view component).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ComponentApp::class)
class TvSearchScreenTest {

    @After
    fun tearDown() = FlowManager.destroy()

    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun ListRow.cards() = (0 until adapter.size()).map { adapter.get(it) }

    private fun View.descendants(): Sequence<View> =
        sequenceOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).asSequence().flatMap { group.getChildAt(it).descendants() } } ?: emptySequence())

    @Test
    fun aProgrammeTitleShowsItsCardsAndAProgrammeOpensItsDetails() {
        StandInServer.start()
        FlowManager.init(FlowConfig.Builder(RuntimeEnvironment.getApplication()).build())
        // The server's channels as the app's sync keeps them.
        DBFlowChannelRepository().add(listOf(Channel("1", "One TV", accessStatus = AccessStatus.FREE), Channel("2", "News 24"),
            Channel("3", "Sport Plus"))).blockingAwait()
        val main = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        MainRouter().apply { attach(main) }.navigateBack()
        val search = Robolectric.buildActivity(SearchTvActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val fragment = search.supportFragmentManager.findFragmentById(R.id.searchTvFragment) as SearchTvFragment

        fragment.onQueryTextSubmit("morning")
        val rows = fragment.resultsAdapter
        idleUntil { rows.size() == 2 }

        assertEquals(listOf(SettingsCard.EmptySearchResultsCard), rows.get(0).cards())
        val programmes = rows.get(1).cards().map { it as ChannelCard }
        assertEquals(listOf("Morning Show"), programmes.map { it.epg!!.title }.distinct())
        assertEquals(listOf("1"), programmes.map { it.channel.id }.distinct())

        val results = fragment.childFragmentManager.fragments.filterIsInstance<RowsSupportFragment>().single()
        results.onItemViewClickedListener.onItemClicked(null, programmes.first(), null, null)
        // Leanback's search also asks for the microphone (an intent without a component).
        var opened: Intent? = null
        idleUntil { opened = generateSequence { shadowOf(search).nextStartedActivity }.lastOrNull { it.component != null }; opened != null }
        assertEquals(TvDetailsActivity::class.java.name, opened!!.component!!.className)
        assertEquals(programmes.first(), opened!!.getParcelableExtra<ChannelCard>("CHANNEL_BUNDLE"))

        fragment.onQueryTextSubmit("news")
        idleUntil { rows.get(0).cards().firstOrNull() is ChannelSearchResultCard }
        assertEquals(listOf("2"), rows.get(0).cards().map { (it as ChannelSearchResultCard).channelCard.channel.id })
        var card: ChannelResultCardView? = null
        idleUntil { card = results.requireView().descendants().filterIsInstance<ChannelResultCardView>().firstOrNull(); card != null }
        assertEquals("News 24", card!!.findViewById<TextView>(R.id.titleText).text.toString())
    }
}
