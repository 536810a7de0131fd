/*
 * Builds DaggerAppComponent over a plain Application and gets the TV live presenter from it, with
 * ScreenCalls proxies as its routing and its page. The tests push events into the page's recorded
 * streams and read back the last calls the presenter made to the routing. The server is started as
 * each test instance is constructed. DBFlow, Firebase and the Facebook SDK are set up inside the
 * tests that use them, and DBFlow is destroyed after each test. The tests share the server and the
 * process's channel cache, so the favourites test sets the server's data and clears the cache
 * before it reads.
 */
package pl.wp.qualano.viper.androidtv.live_tv

import android.app.Application
import android.os.Looper
import app.home.cards.TvChannels
import app.model.User
import com.facebook.FacebookSdk
import com.google.firebase.FirebaseApp
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowManager
import dagger.hilt.android.internal.modules.ApplicationContextModule
import io.reactivex.Single
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.subjects.BehaviorSubject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pl.wp.qualano.DaggerAppComponent
import pl.wp.qualano.data.entity.AccessStatus
import pl.wp.qualano.data.entity.UserType
import pl.wp.qualano.data.entity.tv.ChannelCard
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.DBFlowUserRepository_Factory
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.EntitledAcquisitionDbModelToEntitledAcquisitionMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.EntitledAcquisitionToEntitledAcquisitionDbModelMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserDbModelToUserMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserSubscriptionDbModelToUserSubscriptionMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserSubscriptionToUserSubscriptionDbModelMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserToUserDbModelMapper
import stubs.server.StandInServer
import testing.PilotSession
import pl.wp.qualano.data.rdp.repository.impl.cache.CacheChannelRepository
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.retrofit.RetrofitSetFavourites
import testing.RxTrampoline
import testing.ScreenCalls
import testing.await
import pl.wp.qualano.viper.main.MainScreenView
import pl.wp.qualano.viper.main.user_changes.UserChangesInteractor
import pl.wp.qualano.viper.main.user_changes.UserChangesPresenter
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The TV live page's presenter as DaggerAppComponent builds it, on a TV, for a guest: its channel
 * cards come from the stand-in server, and a chosen card opens the TV player or, for a channel the
 * user has no access to, the not-subscribed dialog.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "television")
class LiveTvPageTest {

    /**
     * JUnit builds a new instance for each test, so this runs before every test, ahead of the
     * field initialisers below.
     */
    init {
        StandInServer.start()
    }

    private val app = RuntimeEnvironment.getApplication()

    /**
     * The third test calls RxAndroidPlugins.reset() itself to get Android's real main-thread
     * scheduler back.
     */
    @get:Rule
    val rx = RxTrampoline(mainThread = true)

    /** What the presenter asked the routing for, and the page's user actions by method. */
    private val recorded = ScreenCalls()
    /**
     * Routing proxy: the presenter's navigation calls are recorded by method name and read back
     * with recorded.last.
     */
    private val routing = recorded.proxy<LiveTvView>()
    /**
     * Page proxy: observeFavouritesVisible returns a BehaviorSubject starting at false, and every
     * other method returns null. The event streams the presenter asks for are reached through
     * recorded.actions by method name.
     */
    private val page = recorded.proxy<LiveTvEvents> { if (it.name == "observeFavouritesVisible") BehaviorSubject.createDefault(false) else null }

    @After
    fun tearDown() {
        FlowManager.destroy()
    }

    @Test
    fun `the page lists the server's channels and a chosen one opens the TV player or the not-subscribed dialog`() {
        FlowManager.init(FlowConfig.Builder(app).build())
        FirebaseApp.initializeApp(app)
        @Suppress("DEPRECATION") FacebookSdk.sdkInitialize(app)
        // A default User is written to DBFlow before the component is built, so the presenter
        // works for a guest.
        DBFlowUserRepository_Factory.newInstance(
            UserToUserDbModelMapper(UserSubscriptionToUserSubscriptionDbModelMapper(), EntitledAcquisitionToEntitledAcquisitionDbModelMapper()),
            UserDbModelToUserMapper(UserSubscriptionDbModelToUserSubscriptionMapper(), EntitledAcquisitionDbModelToEntitledAcquisitionMapper()),
        ).update(User()).blockingAwait()

        // A new component for each test, with ApplicationContextModule supplying the app as its
        // context.
        val presenter = DaggerAppComponent.builder().contextModule(ApplicationContextModule(app)).build().atvLiveTvPresenter(routing)
        val channels: TvChannels = presenter.interactor.observeChannels().await()
        assertEquals(listOf("One TV", "News 24", "Sport Plus"), channels.all.map { it.channel.name })

        presenter.attachView(page)
        // A guest has no access to the server's channels: the card opens the not-subscribed dialog.
        val chosen = channels.all[1]
        // The guest's card is UNSUBSCRIBED, which is the case that leads to the not-subscribed
        // dialog.
        assertEquals(AccessStatus.UNSUBSCRIBED, chosen.channel.accessStatus)
        recorded.actions.getValue("observeChannelCardClicks").onNext(chosen)
        // The dialog call receives the channel's id, not the card.
        assertEquals(chosen.channel.id, recorded.last<String>("showChannelNotSubscribed"))

        // The same channel and station with FREE access. The presenter now calls openPlayer,
        // passing the card itself.
        val free = ChannelCard(chosen.channel.copy(accessStatus = AccessStatus.FREE), chosen.station)
        recorded.actions.getValue("observeChannelCardClicks").onNext(free)
        assertEquals(free, recorded.last<ChannelCard>("openPlayer"))
    }

    @Test
    fun `a signed-in user's favourites row holds the favourites the server keeps for the user`() {
        val pilot = PilotSession(app).apply { keepSignedIn("anna@example.com", "secret1") }
        // Anna's favourites as the server's data holds them (the run's other tests change them on the shared server).
        RetrofitSetFavourites(pilot.nginx)(listOf(Channel("2", "News 24"))).blockingAwait()
        // The channel cache is the process's, as a new start's: the run's earlier tests filled it.
        CacheChannelRepository.clear().blockingAwait()
        FirebaseApp.initializeApp(app)
        @Suppress("DEPRECATION") FacebookSdk.sdkInitialize(app)

        // Built after the cache is cleared, so the channels below are loaded from the server for
        // the signed-in session.
        val presenter = DaggerAppComponent.builder().contextModule(ApplicationContextModule(app)).build().atvLiveTvPresenter(routing)
        val channels: TvChannels = presenter.interactor.observeChannels().await()
        // Only the one channel set above is a favourite, so the row holds just that name.
        assertEquals(listOf("News 24"), channels.favourites.map { it.channel.name })
    }

    @Test
    fun `a signed-in user's replayed state reaches the page on the main thread`() {
        // Android's own main thread scheduler, as the app has it.
        RxAndroidPlugins.reset()
        FlowManager.init(FlowConfig.Builder(app).build())
        FirebaseApp.initializeApp(app)
        @Suppress("DEPRECATION") FacebookSdk.sdkInitialize(app)
        val user = User(id = 7, login = "jan@example.com", token = "jan@example.com", type = UserType.FREEMIUM)
        // Every UserChangesInteractor method that returns Single answers Single.just(user), so the
        // user-changes presenter works with this FREEMIUM user.
        val userChanges = UserChangesPresenter(recorded.proxy<UserChangesInteractor> { if (it.returnType == Single::class.java) Single.just(user) else null }, recorded.proxy())
        userChanges.attachView(recorded.proxy<MainScreenView>())
        val onMainThread = mutableListOf<Boolean>()
        // Records, for each updateCategoryTypes call, whether it ran on the main looper's thread.
        val page = recorded.proxy<LiveTvEvents> {
            if (it.name == "updateCategoryTypes") onMainThread += Looper.getMainLooper().isCurrentThread
            if (it.name == "observeFavouritesVisible") BehaviorSubject.createDefault(false) else null
        }
        val presenter = DaggerAppComponent.builder().contextModule(ApplicationContextModule(app)).build().atvLiveTvPresenter(routing)
        presenter.attachView(page)
        recorded.last<Any>("updateCategoryTypes")

        // The favourites picker's save replays the last state, which refreshes the page's channels.
        presenter.emitLastState()
        // Waits up to 10 s for the second updateCategoryTypes call, advancing the main looper in
        // 50 ms steps. With the real main scheduler, delivery is queued on that looper.
        val deadline = System.currentTimeMillis() + 10000
        while (onMainThread.size < 2 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        // Both presenters are detached before the assertion, so their subscriptions end whether or
        // not it passes.
        presenter.detachView(false)
        userChanges.detachView(false)
        // Exactly two calls, both on the main thread: one after attachView and one after
        // emitLastState.
        assertEquals(listOf(true, true), onMainThread)
    }
}
