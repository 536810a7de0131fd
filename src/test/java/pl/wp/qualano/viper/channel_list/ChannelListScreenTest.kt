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
import org.junit.Assert.assertNull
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

    // Channels the player was told to play.
    private val played = mutableListOf<Channel>()
    private val player = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PlayerControl::class.java)) { _, method, args ->
        if (method.name == "playChannel") played += args[0] as Channel
        if (method.returnType == Boolean::class.javaPrimitiveType) false else null
    } as PlayerControl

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

    @Test
    fun `the account's channels are listed and a tapped channel is handed to the player on the bus`() {
        val playerPresenter = PlayerPresenter().apply { attachView(player) }
        val fragment = showList()
        val items = fragment.channelAdapter.items.map { it as ChannelItem }
        assertEquals(listOf("one-tv", "news-24", "sport-plus"), items.map { it.channel.slug })

        val list = fragment.requireView().findViewById<RecyclerView>(R.id.channelsRecyclerView)
        idleUntil { list.findViewHolderForAdapterPosition(1)?.itemView?.height ?: 0 > 0 }
        list.findViewHolderForAdapterPosition(1)!!.itemView.tap()
        idleUntil { played.isNotEmpty() }

        assertEquals(listOf("news-24"), played.map { it.slug })
        assertEquals("news-24", fragment.channelAdapter.getSelectedChannel()?.slug)
        playerPresenter.detachView(false)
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
