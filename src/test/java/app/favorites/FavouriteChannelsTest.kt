/*
 * Checks favourite channels end to end against the server started by StandInServer. The first test
 * signs in through a Retrofit client with an in-memory cookie list and adds and deletes favourites
 * with the app's use cases. It reads them back through a ChannelListPresenter built by hand with
 * the favourites filter. The second test opens MainActivity on the TV tab under ComponentApp, taps
 * rows, presses the player's favourite button and then the favourites chip in the Compose UI. The
 * repository and favouritesFilterShows share one cookie-carrying retrofit, so they see whichever
 * account signed in last through session.
 */
package app.favorites

import android.app.Application
import android.os.Looper
import app.core.Endpoints
import com.google.gson.JsonObject
import com.raizlabs.android.dbflow.config.FlowManager
import io.reactivex.Completable
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.NginxBaseRetrofitFactory
import pl.wp.qualano.data.rdp.repository.impl.retrofit.favorite_channels.FavoriteChannelsResultMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.favorite_channels.FavoriteChannelsRetrofitRepository
import pl.wp.qualano.data.rdp.specification.impl.retrofit.favorites_channel.AddFavoriteChannelsSpecificationFactory
import pl.wp.qualano.data.rdp.specification.impl.retrofit.favorites_channel.DeleteFavoriteChannelsSpecificationFactory
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST
import stubs.server.StandInServer
import testing.ScreenCalls
import channellist.ChannelListView
import io.reactivex.Observable
import pl.wp.qualano.data.entity.ChannelsFilter
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory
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
import pl.wp.qualano.data.rdp.specification.impl.retrofit.user_details.UserDetailsRetrofitSpecification
import pl.wp.qualano.viper.channel_list.ChannelListInteractor
import pl.wp.qualano.viper.channel_list.ChannelListPresenter
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.channel.list.ChannelItem
import app.logging.LogSink
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent
import di.DialogFactoryProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import pl.qualano.R
import pl.wp.player.PlayerConfig
import pl.wp.qualano.DaggerAppComponent
import pl.wp.qualano.data.entity.MainTab
import pl.wp.qualano.superapp.SuperAppConfig
import pl.wp.qualano.viper.channel_list.view.ChannelListFragment
import pl.wp.qualano.viper.main.MainActivity
import pl.wp.qualano.viper.main.MainActivityFieldInjectors
import pl.wp.qualano.viper.main.MainActivityInjector
import testing.ComponentApp
import testing.PilotSession
import testing.PlayerScreenSetup
import testing.idleUntil
import org.robolectric.android.controller.ActivityController
import java.lang.reflect.Proxy
import javax.inject.Provider

/**
 * Favourite channels marked and unmarked through the app's use cases reach the stand-in server,
 * whose channel list then flags only them: the TV tab's list (ChannelListPresenter over
 * ChannelListInteractor) with the favourites filter shows just those.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FavouriteChannelsTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            StandInServer.start()
        }
    }

    /** The shape of the sign-in call. */
    interface Session {
        @POST("v1/user_auth/login?re=true")
        fun performLogin(@Body loginBody: Map<String, String?>): retrofit2.Call<JsonObject>
    }

    /**
     * Filled by any response that sets cookies and sent back whole on every request. After a
     * login, every later call on this retrofit instance carries that session.
     */
    private val cookies = mutableListOf<Cookie>()

    private val retrofit = Retrofit.Builder()
        .baseUrl(Endpoints.pilotApiUrl)
        .client(OkHttpClient.Builder().cookieJar(object : CookieJar {
            override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) { this@FavouriteChannelsTest.cookies += cookies }
            override fun loadForRequest(url: HttpUrl): List<Cookie> = cookies
        }).build())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    private val session = retrofit.create(Session::class.java)

    /**
     * Holds the main activity's controller so closeScreen can tear it down; it stays null in the
     * first test.
     */
    private var opened: ActivityController<MainActivity>? = null

    /** The main screen is closed even when a step fails: its presenters leave the presenter bus for the next tests. */
    @After
    fun closeScreen() {
        // The controller is paused, stopped and destroyed in order, and then DBFlow's FlowManager
        // is torn down.
        opened?.pause()?.stop()?.destroy()
        FlowManager.destroy()
    }

    /** A step not reached fails at once, with its name. */
    private fun waitFor(step: String, condition: () -> Boolean) {
        // idleUntil waits on the condition. Checking it once more turns a timeout into a failure
        // named by step.
        idleUntil(condition)
        assertTrue(step, condition())
    }

    /**
     * Uses the cookie-carrying retrofit, so favourite calls go out with the session from the
     * latest login.
     */
    private val repository = FavoriteChannelsRetrofitRepository(NginxBaseRetrofitFactory(retrofit), FavoriteChannelsResultMapper())

    // The repository hands results to the main thread.
    private fun Completable.await() {
        // Subscribes, then idles the main looper until the Completable completes or errors or five
        // seconds pass. assertComplete then fails on an error or a timeout.
        val observer = test()
        val deadline = System.currentTimeMillis() + 5000
        while (observer.completions() + observer.errorCount() == 0L && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
        }
        observer.assertComplete()
    }

    /** The channels that the TV tab's list shows with the favourites filter on, from the server's channel list. */
    private fun favouritesFilterShows(): List<String> {
        // Builds the TV tab's list stack by hand on the same retrofit: user, channel and simple
        // EPG repositories, with the filter fixed to favourites by Observable.just.
        val nginx = NginxBaseRetrofitFactory(retrofit)
        val users = RetrofitUserRepository(nginx, UserModelToUserMapper(UserSubscriptionModelToUserSubscriptionMapper(),
            UserVerificationModelToUserVerificationMapper(), EntitledAcquisitionModelToEntitledAcquisitionMapper()))
        val screen = ScreenCalls()
        val presenter = ChannelListPresenter(ChannelListInteractor(SimpleEpgForAllChannelsRetrofitSpecification(),
            RetrofitSimpleEpgRepository(BaseRetrofitFactory(retrofit)), RetrofitChannelRepository(nginx),
            AllChannelsAscendingPositionRetrofitSpecification(), GuestChannelsAscendingPositionRetrofitSpecification(),
            users, UserDetailsRetrofitSpecification(), Observable.just(ChannelsFilter.FAVOURITES)))
        // The ScreenCalls proxy records view calls. The ids come from the last showChannels call
        // it recorded, and the presenter is detached before they are returned.
        presenter.attachView(screen.proxy<ChannelListView>())
        return screen.last<List<Channel>>("showChannels").map { it.id }.also { presenter.detachView(false) }
    }

    @Test
    fun twoChannelsMarkedAsFavouritesReachTheServerAndTheFilterShowsOnlyThem() {
        // Signs in before any favourite call, so the cookie list holds this account's session.
        session.performLogin(mapOf("login" to "jan@example.com", "password" to "secret2", "device" to "android", "g-recaptcha-response" to null)).execute()

        AddFavoriteChannelsUseCase(repository, AddFavoriteChannelsSpecificationFactory())
            .addFavoriteChannels(listOf(Channel(id = "1"), Channel(id = "3"))).await()
        // After channels 1 and 3 are added, the filter shows exactly those in that order. Deleting
        // 1 leaves only 3.
        assertEquals(listOf("1", "3"), favouritesFilterShows())

        DeleteFavoriteChannelsUseCase(repository, DeleteFavoriteChannelsSpecificationFactory())
            .deleteFavoriteChannels(listOf(Channel(id = "1"))).await()
        assertEquals(listOf("3"), favouritesFilterShows())
    }

    /** The activity component as it is, but the other tabs empty and no super app: the main screen opens on the TV tab. */
    private class TvTab(private val screen: MainActivityInjector) : MainActivityInjector, GeneratedComponent,
        DialogFactoryProvider by screen as DialogFactoryProvider,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint by screen as FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        DefaultViewModelFactories.ActivityEntryPoint by screen as DefaultViewModelFactories.ActivityEntryPoint,
        dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint by screen as dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint {
        /**
         * Gives another tab a plain empty Fragment; the unchecked cast lets one lambda serve each
         * provider's type.
         */
        @Suppress("UNCHECKED_CAST")
        private fun <T : Fragment> empty(): Provider<T> = Provider { Fragment() } as Provider<T>

        /**
         * The real injection runs first, then four tab providers and the super app host are
         * overwritten, so these setters win.
         */
        override fun inject(mainActivity: MainActivity) {
            screen.inject(mainActivity)
            MainActivityFieldInjectors.setEpgFragmentProvider(mainActivity, empty())
            MainActivityFieldInjectors.setLibraryFragmentProvider(mainActivity, empty())
            MainActivityFieldInjectors.setSettingsFragmentProvider(mainActivity, empty())
            MainActivityFieldInjectors.setBuyPackageFragmentProvider(mainActivity, empty())
            MainActivityFieldInjectors.setSuperAppHost(mainActivity, SuperAppConfig(false))
        }
    }

    /**
     * Collects fragments depth-first, each followed by all of its children, so nested list
     * fragments are found.
     */
    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    /**
     * Walks the view tree and returns each view that is a Compose root, without searching inside a
     * root once it is found.
     */
    private fun composeRoots(view: View): List<ViewRootForTest> = (view as? ViewRootForTest)?.let(::listOf)
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { composeRoots(group.getChildAt(it)) } }.orEmpty()

    /**
     * Flattens a semantics node and all of its descendants, parent first.
     */
    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    @Test
    @Config(application = ComponentApp::class)
    fun onThePhonesTvTabThePlayersButtonMarksTwoChannelsAndTheFavouritesChipShowsOnlyThem() {
        // Screens that earlier tests of the run left open stay on the presenter bus (the player finds the one channel list there): it starts empty, as in the app.
        com.mateuszkoslacz.moviper.presenterbus.Moviper.getInstance().run { getPresenters(Any::class.java).toList().blockingGet().forEach(::unregister) }
        val app = RuntimeEnvironment.getApplication()
        // Signs this account in for the app itself through PilotSession. The test's own cookie
        // list is signed in only at the end.
        PilotSession(app).keepSignedIn("marek@example.com", "secret6")
        // The user decided on the ads agreements a moment ago: no blockade.
        dalvotia.SharedPreferencesAdsDecisionStore(pl.wp.qualano.superapp.SuperAppModule().providesSharedPreferences(app))
            .setDecisionTimestamp(System.currentTimeMillis()).blockingAwait()
        // The player is initialised with a LogSink proxy whose every call returns null.
        PlayerConfig.init(app, null, Proxy.newProxyInstance(LogSink::class.java.classLoader, arrayOf(LogSink::class.java)) { _, _, _ -> null } as LogSink)
        // The extra asks MainActivity to open on the TV tab.
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("INITIAL_MAIN_TAB_EXTRA", MainTab.TV))
        opened = controller
        // Builds the real activity component for this controller's activity from the app's
        // component, through the retained component builder.
        val screen = ((app as ComponentApp).generatedComponent() as DaggerAppComponent).retainedComponentBuilder().build()
            .let { it as ActivityComponentManager.ActivityComponentBuilderEntryPoint }.activityComponentBuilder().activity(controller.get()).build()
        val component = TvTab(screen as MainActivityInjector)
        // The component manager is replaced before setup, so the injection made while the activity
        // is created goes through TvTab.
        controller.get().componentManager = object : ActivityComponentManager(controller.get()) {
            override fun generatedComponent(): Any = component
        }
        val main = controller.setup().get()
        val setup = PlayerScreenSetup()
        // Waits until some list fragment holds the server's three channels, and only then takes
        // the single one.
        waitFor("the TV tab's list shows the server's channels") { main.supportFragmentManager.all().filterIsInstance<ChannelListFragment>().any { it.channelAdapter.itemCount == 3 } }
        val list = main.supportFragmentManager.all().filterIsInstance<ChannelListFragment>().single()
        val rows = list.requireView().findViewById<RecyclerView>(R.id.channelsRecyclerView)
        val star = { main.findViewById<View>(R.id.wppl_control_panel_favourite_button) }

        // The user plays One TV, then News 24, and marks each with the player's button.
        for (row in 0..1) {
            // Lays the list out before each tap so the tapped row has a view holder.
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            rows.layout(0, 0, 1080, 1920)
            setup.tap(list, row)
            // Before the click, the button must be visible and offer adding. Afterwards it must
            // offer removal, which shows the channel became a favourite.
            waitFor("the player's favourite button shows the channel played") { star()?.visibility == View.VISIBLE && star().contentDescription == app.getString(R.string.button_description_add_to_favourites) }
            star().performClick()
            waitFor("the button shows the channel as a favourite") { star().contentDescription == app.getString(R.string.button_description_remove_from_favourites) }
        }

        // Searches every Compose root's unmerged semantics for clickable nodes whose subtree holds
        // the favourites filter text, and takes the last one found.
        val chip = composeRoots(main.window.decorView).flatMap { it.semanticsOwner.unmergedRootSemanticsNode.all() }.last { node ->
            SemanticsActions.OnClick in node.config && node.all().any { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == app.getString(R.string.channel_filters_favorites) }
        }
        // Runs the chip's click action directly instead of sending a touch.
        chip.config[SemanticsActions.OnClick].action!!.invoke()
        waitFor("the favourites chip leaves two channels") { list.channelAdapter.itemCount == 2 }
        // Only the two marked channels remain, in list order.
        assertEquals(listOf("One TV", "News 24"), list.channelAdapter.items.filterIsInstance<ChannelItem>().map { it.channel.name })
        // The server keeps them as the user's favourites.
        session.performLogin(mapOf("login" to "marek@example.com", "password" to "secret6", "device" to "android", "g-recaptcha-response" to null)).execute()
        // The test's client has just signed in as the same account, so this reads that account's
        // favourites: ids 1 and 2.
        assertEquals(listOf("1", "2"), favouritesFilterShows())
    }
}
