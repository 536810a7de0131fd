package pl.wp.qualano.viper.channel_list

import android.app.Application
import android.content.ContextWrapper
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.channel.list.ChannelItem
import app.core.PlatformDetector
import app.presenters.ChannelListProvider
import bundle.LoginBundle
import io.reactivex.Observable
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.qualano.R
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.entity.ChannelsFilter
import pl.wp.qualano.data.event.ZapChannelEvent
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel.RetrofitChannelRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit.epg.RetrofitSimpleEpgRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.RetrofitUserRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.mapper.EntitledAcquisitionModelToEntitledAcquisitionMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.mapper.UserModelToUserMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.mapper.UserSubscriptionModelToUserSubscriptionMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.mapper.UserVerificationModelToUserVerificationMapper
import pl.wp.qualano.data.rdp.specification.impl.retrofit.channel.AllChannelsAscendingPositionRetrofitSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.channel.GuestChannelsAscendingPositionRetrofitSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.channel.epg.SimpleEpgForAllChannelsRetrofitSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.login.factory.LoginRetrofitSpecificationFactory
import pl.wp.qualano.data.rdp.specification.impl.retrofit.user_details.UserDetailsRetrofitSpecification
import pl.wp.qualano.di.module.util.CookieJarModule
import pl.wp.qualano.di.module.util.NetworkRetrofitModule
import pl.wp.qualano.viper.channel_list.view.ChannelListFragment
import pl.wp.qualano.viper.player.PlayerControl
import pl.wp.qualano.viper.player.PlayerPresenter
import pl.wp.qualano.viper.player.PlayerView2
import app.gdpr.GdprHeaders
import app.logging2.LoggerHub
import app.logging3.MessageLogger
import app.model.PlayableStream
import app.privacy.GdprConsents
import app.streamtoken.SharedPreferencesStreamTokenStore
import gdpr.consent.ConsentReader
import pl.wp.qualano.data.rdp.repository.impl.retrofit.stream_url.RetrofitStreamUrlRepository
import pl.wp.qualano.data.rdp.specification.base.stream.StreamForChannelIdSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.stream.url.StreamForChannelIdRetrofitSpecification
import pl.wp.qualano.exception.ChannelNotSubscribedException
import stubs.server.StandInServer
import java.lang.reflect.Proxy

/**
 * The TV tab's channel list (ChannelListFragment, ChannelListPresenter, ChannelListInteractor) over
 * the stand-in server, for a signed-in account entitled to some of its channels.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChannelListScreenTest {

    private val server = StandInServer.start()
    private val context = RuntimeEnvironment.getApplication()
    private val client = OkHttpClient.Builder().cookieJar(CookieJarModule().provideCookieJar(context)).build()
    private val nginx = NetworkRetrofitModule().providesNginxRetrofitPrimary(client)
    private val users = RetrofitUserRepository(nginx, UserModelToUserMapper(
        UserSubscriptionModelToUserSubscriptionMapper(),
        UserVerificationModelToUserVerificationMapper(),
        EntitledAcquisitionModelToEntitledAcquisitionMapper()
    ))

    // What the player was handed: streams to play and errors to show.
    private val played = mutableListOf<Any>()
    private val player = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PlayerControl::class.java)) { _, method, args ->
        if (method.name == "setStream" || method.name == "showError") played += args[0]
        if (method.returnType == Boolean::class.javaPrimitiveType) false else null
    } as PlayerControl

    // The player's presenter as the app builds it: the stream is asked of the server for the picked channel.
    private val playerPresenter = PlayerPresenter(
        RetrofitStreamUrlRepository(nginx, LoggerHub(emptyList(), emptyList(), emptyList(), object : MessageLogger {
            override fun logMessage(message: String) = Unit
        })),
        object : StreamForChannelIdSpecification.Factory {
            override fun create(channel: Channel, fps: Int?) = StreamForChannelIdRetrofitSpecification(channel, fps,
                GdprHeaders(context, GdprConsents(ConsentReader())), SharedPreferencesStreamTokenStore(context.getSharedPreferences("streams", 0), "activeStreamToken"))
        },
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PlayerView2::class.java)) { _, _, _ -> null } as PlayerView2
    )

    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(5)
        }
    }

    private fun showList(): ChannelListFragment {
        // Answers arrive on the main thread.
        val login = users.first(LoginRetrofitSpecificationFactory(PlatformDetector(context)).create(LoginBundle("anna@example.com", "secret1")))
            .test()
        idleUntil { login.valueCount() > 0 || login.errorCount() > 0 }
        login.assertNoErrors()
        val interactor = ChannelListInteractor(
            SimpleEpgForAllChannelsRetrofitSpecification(),
            RetrofitSimpleEpgRepository(NetworkRetrofitModule().providesRetrofitPrimary(client)),
            RetrofitChannelRepository(nginx),
            AllChannelsAscendingPositionRetrofitSpecification(),
            GuestChannelsAscendingPositionRetrofitSpecification(),
            users,
            UserDetailsRetrofitSpecification(),
            Observable.just(ChannelsFilter.ALL)
        )
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ChannelListFragment().apply {
            // As DaggerAppComponent injects it.
            injected = true
            contextWrapper = ContextWrapper(activity)
            channelListPresenter = ChannelListPresenter(interactor)
            channelAdapter = ChannelListProvider().createChannelListPresenter()
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idleUntil { fragment.channelAdapter.itemCount == 3 }
        return fragment
    }

    private fun View.tap() {
        val x = width / 4f
        val y = height / 2f
        val time = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    // Taps the list's row at the position and waits for what the player is handed.
    private fun pick(position: Int): Pair<ChannelListFragment, Any> {
        playerPresenter.attachView(player)
        val fragment = showList()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.channelsRecyclerView)
        idleUntil { list.findViewHolderForAdapterPosition(position)?.itemView?.height ?: 0 > 0 }
        list.findViewHolderForAdapterPosition(position)!!.itemView.tap()
        idleUntil { played.isNotEmpty() }
        playerPresenter.detachView(false)
        return fragment to played.single()
    }

    @Test
    fun `the account's channels are listed and a tapped channel's stream from the server is handed to the player`() {
        val (fragment, stream) = pick(1)
        val items = fragment.channelAdapter.items.map { it as ChannelItem }
        assertEquals(listOf("one-tv", "news-24", "sport-plus"), items.map { it.channel.slug })

        stream as PlayableStream.TvStream
        assertTrue(stream.url, stream.url.matches(Regex("https://live.example/news-24/[ab].mpd")))
        assertEquals("news-24", stream.channel?.slug)
        assertNotNull(stream.token)
        assertEquals("news-24", fragment.channelAdapter.getSelectedChannel()?.slug)
    }

    @Test
    fun `a channel the account is not entitled to gives the not-subscribed error, not a stream`() {
        assertTrue(pick(2).second is ChannelNotSubscribedException)
    }

    @Test
    fun `zapping steps over the channel the account is not entitled to`() {
        val fragment = showList()
        val channels = fragment.channelAdapter.items.map { (it as ChannelItem).channel }
        fragment.updateChannel(channels[1])

        assertNull(fragment.getAdjacentChannel(ZapChannelEvent.NEXT))
        assertEquals("one-tv", fragment.getAdjacentChannel(ZapChannelEvent.PREVIOUS)?.slug)
    }
}
