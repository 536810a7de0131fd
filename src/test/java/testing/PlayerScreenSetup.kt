package testing

import android.content.ContextWrapper
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.core.ItemConsumer
import app.core.PlatformDetector
import app.gdpr.GdprHeaders
import app.logging2.LoggerHub
import app.logging3.MessageLogger
import app.presenters.ChannelListProvider
import app.presenters.ChannelStreamProvider
import app.privacy.GdprConsents
import app.streamtoken.SharedPreferencesStreamTokenStore
import bundle.LoginBundle
import com.google.common.base.Optional
import gdpr.consent.ConsentReader
import io.reactivex.Observable
import okhttp3.OkHttpClient
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.qualano.R
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.entity.ChannelsFilter
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel.RetrofitChannelRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit.epg.RetrofitSimpleEpgRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit.stream_url.RetrofitStreamUrlRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.RetrofitUserRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.mapper.EntitledAcquisitionModelToEntitledAcquisitionMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.mapper.UserModelToUserMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.mapper.UserSubscriptionModelToUserSubscriptionMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.mapper.UserVerificationModelToUserVerificationMapper
import pl.wp.qualano.data.rdp.specification.base.stream.StreamForChannelIdSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.channel.AllChannelsAscendingPositionRetrofitSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.channel.GuestChannelsAscendingPositionRetrofitSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.channel.epg.SimpleEpgForAllChannelsRetrofitSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.login.factory.LoginRetrofitSpecificationFactory
import pl.wp.qualano.data.rdp.specification.impl.retrofit.stream.url.StreamForChannelIdRetrofitSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.user_details.UserDetailsRetrofitSpecification
import pl.wp.qualano.di.module.util.CookieJarModule
import pl.wp.qualano.di.module.util.NetworkRetrofitModule
import pl.wp.qualano.viper.channel_list.ChannelListInteractor
import pl.wp.qualano.viper.channel_list.ChannelListPresenter
import pl.wp.qualano.viper.channel_list.view.ChannelListFragment
import pl.wp.qualano.usecase.bookmarks.VodBookmarkSync
import pl.wp.qualano.viper.player.PlayerPresenter
import pl.wp.qualano.viper.player.PlayerRepository
import pl.wp.qualano.viper.player.PlayerView2
import stubs.server.StandInServer
import java.lang.reflect.Proxy
import app.core.presenterGroup
import app.player.view.PlayerViewDelegate
import app.tvlogin.TvLoginNavigator
import login.selection.LoginSelectionScreen
import login.selection.RegisterSelectionScreen
import pl.wp.qualano.data.rdp.specification.impl.retrofit.stream.url.GuestStreamForChannelIdRetrofitSpecification_Factory
import pl.wp.qualano.data.rdp.specification.impl.retrofit.stream.url.GuestStreamForChannelIdRetrofitSpecification_Factory_Impl
import qualano.guest.GuestPresenter
import qualano.guest.GuestRoutingImpl
import qualano.guest.GuestStreamInteractorImpl

/**
 * What the player's screen tests share: the stand-in server, the app's cookie-keeping client and
 * its API Retrofit, sign-in, the player's presenter and the TV tab's channel list as the app builds them.
 */
class PlayerScreenSetup {

    /**
     * Initializers run top to bottom, so the server is started before the client and Retrofits
     * exist.
     */
    val server = StandInServer.start()
    val context = RuntimeEnvironment.getApplication()
    val client = OkHttpClient.Builder().cookieJar(CookieJarModule().provideCookieJar(context)).build()
    val nginx = NetworkRetrofitModule().providesNginxRetrofitPrimary(client)
    val users = RetrofitUserRepository(nginx, UserModelToUserMapper(
        UserSubscriptionModelToUserSubscriptionMapper(),
        UserVerificationModelToUserVerificationMapper(),
        EntitledAcquisitionModelToEntitledAcquisitionMapper()
    ))
    /**
     * The logger hub gets three empty lists and a message logger that drops every message.
     */
    val streams = RetrofitStreamUrlRepository(nginx, LoggerHub(emptyList(), emptyList(), emptyList(), object : MessageLogger {
        override fun logMessage(message: String) = Unit
    }))

    // Answers arrive on the main thread.
    fun idleUntil(condition: () -> Boolean) {
        // Calls inside this class resolve to this member, not to the top-level idleUntil; here the
        // limit is 15 s, and no exception is thrown when the deadline passes.
        val deadline = System.currentTimeMillis() + 15000
        while (!condition() && System.currentTimeMillis() < deadline) {
            // Each round moves the looper clock 20 ms, so a 1-second delay comes due after 50
            // rounds.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(5)
        }
    }

    fun signIn(email: String, password: String) {
        // test() subscribes at once and records whatever arrives while the looper is idled.
        val login = users.first(LoginRetrofitSpecificationFactory(PlatformDetector(context)).create(LoginBundle(email, password))).test()
        idleUntil { login.valueCount() + login.errorCount() > 0 }
        // Fails the test on a sign-in error.
        login.assertNoErrors()
    }

    /**
     * Each call builds fresh GDPR headers and a token store on the private "streams" preferences
     * under key activeStreamToken, so every specification works on the same stored preferences.
     */
    fun streamSpecification(channel: Channel) = StreamForChannelIdRetrofitSpecification(channel, null,
        GdprHeaders(context, GdprConsents(ConsentReader())), SharedPreferencesStreamTokenStore(context.getSharedPreferences("streams", 0), "activeStreamToken"))

    // The player's presenter as the app builds it: the stream is asked of the server for the picked channel (a VOD's of the interactor).
    fun playerPresenter(
        routing: PlayerView2 = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PlayerView2::class.java)) { _, _, _ -> null } as PlayerView2,
        currentChannelSink: ItemConsumer<Optional<Channel>> = ChannelStreamProvider().createChannelObserver(ChannelStreamProvider().createChannelFlow()),
        // Unless given the app's, an interactor of a signed-in user who watches without ads (the remote config's defaults).
        interactor: PlayerRepository = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PlayerRepository::class.java)) { _, m, _ ->
            when (m.name) { "loadPlayerConfig" -> io.reactivex.Single.just(app.model.RemoteConfig())
                "observeStreamConfig" -> Observable.just(app.model.User(type = pl.wp.qualano.data.entity.UserType.FREEMIUM)); else -> null }
        } as PlayerRepository,
        vodBookmarks: dagger.Lazy<VodBookmarkSync> = dagger.Lazy { error("no VOD played") }
    ) = PlayerPresenter(streams, object : StreamForChannelIdSpecification.Factory {
        // fps plays no part here: each channel's specification comes from streamSpecification
        // alone.
        override fun create(channel: Channel, fps: Int?) = streamSpecification(channel)
    }, routing, currentChannelSink, interactor, vodBookmarks)

    // The player's presenter with the guest presenter that gives a guest's streams, as the app's player screen groups them.
    @Suppress("UNCHECKED_CAST")
    fun withGuest(player: PlayerPresenter) = presenterGroup(player as app.view2.Presenter<PlayerViewDelegate>, GuestPresenter(GuestStreamInteractorImpl(streams,
        GuestStreamForChannelIdRetrofitSpecification_Factory_Impl(GuestStreamForChannelIdRetrofitSpecification_Factory { GdprHeaders(context, GdprConsents(ConsentReader())) })),
        GuestRoutingImpl(LoginSelectionScreen { error("not opened") }, RegisterSelectionScreen { error("not opened") }, TvLoginNavigator())) as app.view2.Presenter<PlayerViewDelegate>)

    // The TV tab's channel list, injected as DaggerAppComponent does, once it lists the server's three channels.
    fun showChannelList(activity: FragmentActivity): ChannelListFragment {
        // The EPG comes through a Retrofit of its own from providesRetrofitPrimary, channels
        // through nginx and the user through the shared repository. All of them use the one
        // client, so an earlier signIn applies. The filter stream gives ALL once.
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
        // The fragment's fields are filled in by hand before the transaction, so they are in place
        // once its lifecycle starts.
        val fragment = ChannelListFragment().apply {
            injected = true
            contextWrapper = ContextWrapper(activity)
            channelListPresenter = ChannelListPresenter(interactor)
            channelAdapter = ChannelListProvider().createChannelListPresenter()
        }
        // commitNow adds the fragment to the activity's content view synchronously.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // If the count is not reached within 15 s, the fragment is returned anyway.
        idleUntil { fragment.channelAdapter.itemCount == 3 }
        return fragment
    }

    // Taps the list's row at the position, as a finger would.
    fun tap(fragment: ChannelListFragment, position: Int) {
        // The list is looked up in the fragment's own view, so the fragment must already have one;
        // requireView throws otherwise.
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.channelsRecyclerView)
        // A row not yet bound gives null, which becomes 0, and an unmeasured row gives 0, so this
        // waits for a laid-out row; the elvis binds before the comparison.
        idleUntil { list.findViewHolderForAdapterPosition(position)?.itemView?.height ?: 0 > 0 }
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        // Both events share this down time, and the up comes 50 ms later. Both land at a quarter
        // of the row's width and half its height, inside the row.
        val time = SystemClock.uptimeMillis()
        row.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, row.width / 4f, row.height / 2f, 0))
        // A View posts its click on ACTION_UP, so the click takes effect when the caller next runs
        // the main looper.
        row.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, row.width / 4f, row.height / 2f, 0))
    }
}
