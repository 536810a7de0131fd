/*
 * Exercises the TV tab's channel list through PlayerScreenSetup for a signed-in account. A
 * reflection proxy of PlayerControl records each stream or error the player presenter hands over.
 * pick attaches that proxy, taps a row, waits for exactly one hand-over and detaches again. Other
 * tests check zapping neighbours in the fragment and how the list adapter keeps selection marks
 * while a new list is being applied.
 */
package pl.wp.qualano.viper.channel_list

import android.app.Application
import androidx.fragment.app.FragmentActivity
import app.channel.list.ChannelItem
import app.model.PlayableStream
import app.presenters.ChannelListProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.event.ZapChannelEvent
import pl.wp.qualano.exception.ChannelNotSubscribedException
import pl.wp.qualano.viper.channel_list.view.ChannelListFragment
import pl.wp.qualano.viper.player.PlayerControl
import testing.PlayerScreenSetup
import java.lang.reflect.Proxy

/**
 * The TV tab's channel list (ChannelListFragment, ChannelListPresenter, ChannelListInteractor) over
 * the stand-in server, for a signed-in account entitled to some of its channels.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChannelListScreenTest {

    private val setup = PlayerScreenSetup()

    // What the player was handed: streams to play and errors to show.
    private val played = mutableListOf<Any>()
    /**
     * Records the first argument of setStream and showError. Boolean methods must return false,
     * since returning null for a primitive return type from a proxy throws. Observable methods get
     * one that never emits, and others get null.
     */
    private val player = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PlayerControl::class.java)) { _, method, args ->
        if (method.name == "setStream" || method.name == "showError") played += args[0]
        if (method.returnType == Boolean::class.javaPrimitiveType) false else if (method.returnType == io.reactivex.Observable::class.java) io.reactivex.Observable.never<Any>() else null
    } as PlayerControl

    private val playerPresenter = setup.playerPresenter()

    private fun showList(): ChannelListFragment {
        setup.signIn("anna@example.com", "secret1")
        return setup.showChannelList(Robolectric.buildActivity(FragmentActivity::class.java).setup().get())
    }

    // Taps the list's row at the position and waits for what the player is handed.
    private fun pick(position: Int): Pair<ChannelListFragment, Any> {
        playerPresenter.attachView(player)
        val fragment = showList()
        setup.tap(fragment, position)
        setup.idleUntil { played.isNotEmpty() }
        playerPresenter.detachView(false)
        return fragment to played.single()
    }

    @Test
    fun `the account's channels are listed and a tapped channel's stream from the server is handed to the player`() {
        // Row 1 is news-24, the middle of the three listed channels.
        val (fragment, stream) = pick(1)
        val items = fragment.channelAdapter.items.map { it as ChannelItem }
        assertEquals(listOf("one-tv", "news-24", "sport-plus"), items.map { it.channel.slug })

        stream as PlayableStream.TvStream
        // The URL goes in as the assertion message so a mismatch prints it. The pattern accepts
        // either the a or the b manifest with any token query.
        assertTrue(stream.url, stream.url.matches(Regex(".*/live.example/news-24/[ab].mpd\\?token=.*")))
        assertEquals("news-24", stream.channel?.slug)
        assertNotNull(stream.token)
        assertEquals("news-24", fragment.channelAdapter.getSelectedChannel()?.slug)
    }

    @Test
    fun `a channel the account is not entitled to gives the not-subscribed error, not a stream`() {
        // Row 2 is sport-plus, which the account is not entitled to.
        assertTrue(pick(2).second is ChannelNotSubscribedException)
    }

    @Test
    fun `zapping steps over the channel the account is not entitled to`() {
        val fragment = showList()
        val channels = fragment.channelAdapter.items.map { (it as ChannelItem).channel }
        // Marks news-24 at index 1 as current. Going NEXT, the only later channel is sport-plus,
        // which is skipped, so nothing follows; PREVIOUS reaches one-tv.
        fragment.updateChannel(channels[1])

        assertNull(fragment.getAdjacentChannel(ZapChannelEvent.NEXT))
        assertEquals("one-tv", fragment.getAdjacentChannel(ZapChannelEvent.PREVIOUS)?.slug)
    }

    @Test
    fun `a channel picked while a new list is being compared keeps its marks once that list shows`() {
        val adapter = ChannelListProvider().createChannelListPresenter()
        adapter.setItems(listOf(ChannelItem(Channel(id = "1"), null)))
        // setItems applies the list asynchronously, so the test waits until the items appear.
        setup.idleUntil { adapter.items.isNotEmpty() }
        // The channels' programmes arrive, and the user taps the row's programme chip and the row before that list shows.
        val oneTv = Channel(id = "1", name = "One TV")
        // The same id with a name makes a different Channel. Both selections are set before this
        // new list has replaced the old one.
        adapter.setItems(listOf(ChannelItem(oneTv, null)))
        adapter.setSelectedEpgChannel(oneTv)
        adapter.setSelectedChannel(oneTv)
        // Waits until the shown item is the new channel, then expects both marks set on it.
        setup.idleUntil { (adapter.items.single() as ChannelItem).channel == oneTv }
        assertEquals(true to true, (adapter.items.single() as ChannelItem).let { it.isEpgDisplayed to it.isCurrentlyPlayed })
    }
}
