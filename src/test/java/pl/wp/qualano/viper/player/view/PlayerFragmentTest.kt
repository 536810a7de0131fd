package pl.wp.qualano.viper.player.view

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.Fragment
import app.core.DeviceTypeChecker
import app.core.ToastManager
import com.google.gson.JsonParser
import login.selection.LoginSelectionScreen
import navigation.BuyPackageStarter
import pl.wp.qualano.viper.main.MainActivityStarter
import pl.wp.qualano.data.entity.AccessStatus
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.exception.MultiroomLimitExceededException
import pl.wp.qualano.superapp.SuperAppConfig
import pl.wp.qualano.superapp.service.SuperAppRouter
import pl.wp.qualano.viper.multiroom.MultiRoomLimitExceededDialogFragment
import pl.wp.qualano.viper.multiroom.MultiroomLimitDialogLauncher
import pl.wp.qualano.viper.player.PlayerPresenter2
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import app.core.Endpoints
import app.model.PlayableStream
import app.player.view.PlayerViewDelegate2
import app.logging.LogSink
import app.model.PlayerState2
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowManager
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import pl.wp.player.PlayerConfig
import pl.wp.qualano.DaggerAppComponent
import app.events3.ChannelSelection
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel.RetrofitChannelRepository
import pl.wp.qualano.data.rdp.specification.impl.retrofit.channel.GuestChannelsAscendingPositionRetrofitSpecification
import pl.wp.qualano.viper.channel_not_subscribed.ChannelNotSubscribedErrorDialog
import pl.wp.qualano.viper.player.geo_blockade.SeltaNoErrorDialogTest
import testing.ComponentApp
import android.os.Looper
import app.player.view.PlayerViewDelegate
import io.reactivex.Observable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertFalse
import org.robolectric.Shadows.shadowOf
import dagger.hilt.android.internal.managers.ActivityComponentManager
import di.DialogFactoryProvider
import testing.PlayerScreenSetup
import java.lang.reflect.Proxy

/**
 * The TV tab's player: a channel picked on the list is fetched by PlayerPresenter and handed by
 * PlayerFragment's PlayerViewDelegate2 to the app's player, which plays the stand-in server's
 * stream; the server's refusal over the account's stream limit opens the stream-limit dialog through
 * the player's routing (PlayerPresenter2); a paid channel picked by a guest gives the app's
 * not-subscribed dialog instead.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ComponentApp::class)
class PlayerFragmentTest {

    private val setup = PlayerScreenSetup()

    /** An app activity whose view models come from Hilt's factory, as the app's Hilt activities' do. */
    class HiltHost : SeltaNoErrorDialogTest.Host() {
        override val defaultViewModelProviderFactory
            get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
    }

    // The player as the app's component provides it, with its configuration as QualanoApp starts it.
    private val appPlayer by lazy {
        PlayerConfig.init(setup.context, logger = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LogSink::class.java)) { _, _, _ -> null } as LogSink)
        ((setup.context as ComponentApp).generatedComponent() as DaggerAppComponent).standardPlayer()
    }

    // The screens are closed after each test: their player presenters leave the presenter bus.
    private val screens = mutableListOf<ActivityController<*>>()
    private fun <T : FragmentActivity> screen(type: Class<T>): T = Robolectric.buildActivity(type).setup().also { screens += it }.get()

    @After
    fun closeScreens() {
        screens.forEach { it.destroy() }
        RxJavaPlugins.reset()
    }

    @Test
    fun `a picked channel's stream from the server is loaded into the app's player, which reports playing`() {
        setup.signIn("anna@example.com", "secret1")
        val delegate = PlayerViewDelegate2(appPlayer, setup.playerPresenter())
        val states = delegate.playerStateEvents.test()
        val activity = screen(FragmentActivity::class.java)
        val player = PlayerFragment(delegate)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, player).commitNow()

        setup.tap(setup.showChannelList(activity), 0)
        setup.idleUntil { states.values().any { it is PlayerState2.Playing } }

        assertTrue(player.streamUrl!!, player.streamUrl!!.matches(Regex(".*/live.example/one-tv/index.m3u8")))
        assertEquals(player.streamUrl, (states.values().last() as PlayerState2.Playing).url)
        // The stand-in server is shared by the run's tests: the stream is closed again.
        val token = (player.currentStream as PlayableStream.TvStream).token
        setup.client.newCall(Request.Builder().url(Endpoints.pilotApiUrl + "v2/channels/close")
            .post("""{"token":"$token"}""".toRequestBody("application/json".toMediaType())).build()).execute().close()
    }

    @Test
    fun `a stream over the account's limit opens the stream-limit dialog through the player's routing`() {
        setup.signIn("jan@example.com", "secret2")
        // The account's two other devices watch the free channel.
        val others = listOf("tablet-2", "tv-3").map { device ->
            setup.client.newCall(Request.Builder().url(Endpoints.pilotApiUrl + "v3/channel/1").header("API-DeviceUid", device).build()).execute()
                .use { JsonParser.parseString(it.body!!.string()).asJsonObject.getAsJsonObject("data").get("token").asString }
        }
        FlowManager.init(FlowConfig.Builder(setup.context).build())
        val activity = screen(HiltHost::class.java)
        // The player's routing as the app's component builds it.
        val devices = DeviceTypeChecker(setup.context)
        val routing = PlayerPresenter2(BuyPackageStarter(MainActivityStarter()), MultiroomLimitDialogLauncher { MultiRoomLimitExceededDialogFragment(devices) },
            devices, ToastManager, SuperAppRouter(LoginSelectionScreen { error("not opened") }, { Fragment() }, { Fragment() }), SuperAppConfig(false))
        val presenter = setup.playerPresenter(routing)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, PlayerFragment(PlayerViewDelegate2(appPlayer, presenter))).commitNow()

        presenter.handlePlaybackEvent(ChannelSelection.Selected.Manual(Channel(id = "1", accessStatus = AccessStatus.FREE)))
        setup.idleUntil { activity.supportFragmentManager.fragments.any { it is MultiRoomLimitExceededDialogFragment } }

        val dialog = activity.supportFragmentManager.fragments.single { it is MultiRoomLimitExceededDialogFragment }
        val refusal = dialog.requireArguments().getSerializable("MULTIROOM_LIMIT_EXCEEDED_EXCEPTION") as MultiroomLimitExceededException
        assertEquals(2, refusal.activeStreams.size)
        assertNull(appPlayer.getExoPlayer()?.currentMediaItem)
        others.forEach { token ->
            setup.client.newCall(Request.Builder().url(Endpoints.pilotApiUrl + "v2/channels/close")
                .post("""{"token":"$token"}""".toRequestBody("application/json".toMediaType())).build()).execute().close()
        }
        FlowManager.destroy()
    }

    @Test
    fun `a guest plays a channel of the guest list through the guest endpoint until its guest time is over`() {
        FlowManager.init(FlowConfig.Builder(setup.context).build())
        val clock = TestScheduler()
        val activity = screen(FragmentActivity::class.java)
        // No saved account: a guest to the app's player interactor; the player screen's presenters as the app groups them.
        val presenter = setup.playerPresenter(interactor = ((setup.context as ComponentApp).generatedComponent() as DaggerAppComponent).playerInteractor())
        val player = PlayerFragment(PlayerViewDelegate2(appPlayer, setup.withGuest(presenter)))
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, player).commitNow()
        val channels = RetrofitChannelRepository(setup.nginx).query(GuestChannelsAscendingPositionRetrofitSpecification()).test()
        setup.idleUntil { channels.valueCount() > 0 }
        val oneTv = channels.values().single().single { it.slug == "one-tv" }

        RxJavaPlugins.setComputationSchedulerHandler { clock }
        try {
            presenter.handlePlaybackEvent(ChannelSelection.Selected.Manual(oneTv))
            setup.idleUntil { player.currentStream != null }
            assertTrue(player.streamUrl!!, player.streamUrl!!.matches(Regex(".*/live.example/one-tv/index.m3u8")))

            // The channel's guest time (the guest list's 30 minutes) passes: the guest presenter stops the stream.
            clock.advanceTimeBy(oneTv.guestTimeoutInMillis!!, TimeUnit.MILLISECONDS)
            setup.idleUntil { player.currentStream == null }
            assertNull(player.currentStream)
        } finally {
            RxJavaPlugins.setComputationSchedulerHandler(null)
            FlowManager.destroy()
        }
    }

    @Test
    fun `a guest picking a paid channel gets the not-subscribed dialog and nothing is played`() {
        // The dialog comes through the activity's dialog queue (process started) and is injected by the app's component.
        FlowManager.init(FlowConfig.Builder(setup.context).build())
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = Lifecycle.State.STARTED
        val activity = screen(SeltaNoErrorDialogTest.Host::class.java)
        val presenter = setup.playerPresenter()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, PlayerFragment(PlayerViewDelegate2(appPlayer, presenter))).commitNow()
        // The guest's channel list as the server gives it: News 24 is paid.
        val channels = RetrofitChannelRepository(setup.nginx).query(GuestChannelsAscendingPositionRetrofitSpecification()).test()
        setup.idleUntil { channels.valueCount() > 0 }

        presenter.handlePlaybackEvent(ChannelSelection.Selected.Manual(channels.values().single().single { it.slug == "news-24" }))
        setup.idleUntil { activity.supportFragmentManager.fragments.any { it is ChannelNotSubscribedErrorDialog } }

        assertTrue(activity.supportFragmentManager.fragments.any { it is ChannelNotSubscribedErrorDialog })
        assertNull(appPlayer.getExoPlayer()?.currentMediaItem)
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = Lifecycle.State.CREATED
        FlowManager.destroy()
    }

    @Test
    fun `the app's player screen stops a playback left finished for ten minutes, offers a retry and resets the player`() {
        // A test clock for the ten minutes' wait (debounce's computation scheduler); the states are passed on at once.
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val activity = screen(FragmentActivity::class.java).also { appPlayer }
        // The player screen's presenters as the app's component groups them, on a view that reports the calls made on it.
        val screenComponent = ((setup.context as ComponentApp).generatedComponent() as DaggerAppComponent).retainedComponentBuilder().build()
            .let { it as ActivityComponentManager.ActivityComponentBuilderEntryPoint }.activityComponentBuilder().activity(activity).build()
        val presenters = ((screenComponent as DialogFactoryProvider).dialogFactory
            .instantiate(javaClass.classLoader!!, PlayerFragment::class.java.name) as PlayerFragment).presenter
        val states = PublishSubject.create<PlayerState2>()
        val calls = mutableListOf<String>()
        presenters.attachView(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PlayerViewDelegate::class.java)) { _, method, _ ->
            calls += method.name
            when (method.returnType) {
                Observable::class.java -> if (method.name == "getPlayerStateEvents") states else Observable.never<Any>()
                Boolean::class.javaPrimitiveType -> false
                else -> null
            }
        } as PlayerViewDelegate)
        calls.clear()
        // Detached however the test ends: the presenters leave the presenter bus, where later tests look for theirs.
        try {
            // Finished, then playing again within the ten minutes: nothing is stopped.
            states.onNext(PlayerState2.Finished)
            clock.advanceTimeBy(9, TimeUnit.MINUTES)
            states.onNext(PlayerState2.Loading)
            clock.advanceTimeBy(10, TimeUnit.MINUTES)
            states.onNext(PlayerState2.Finished)
            clock.advanceTimeBy(10, TimeUnit.MINUTES)
            shadowOf(Looper.getMainLooper()).idle()

            assertEquals(listOf("stop", "showRetry", "resetPlayer"), calls.filter { it == "stop" || it == "showRetry" || it == "resetPlayer" })
        } finally {
            presenters.detachView(false)
        }
    }
}
