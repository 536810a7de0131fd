/*
 * Exercises the TV VOD section page against the HTTP server that StandInServer starts, in two
 * setups. In the first, page() assembles the fragment by hand from a Retrofit section repository,
 * a TVOD repository with nothing rented, a purchases source and a routing object that records each
 * call as text. In the second, open(fromApp = true) lets the host activity's fragment factory
 * build the page. open() selects the slug before attaching the fragment and polls the main looper
 * until rows appear. The tests then read rows and cards, click cards or press remote keys, and
 * check the recorded routes or the fragments and activities that follow; DBFlow is torn down after
 * each test.
 */
package pl.wp.qualano.viper.androidtv.vod_list

import adapters.SectionsAdapter
import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.leanback.widget.Action
import androidx.leanback.widget.DetailsOverviewRow
import androidx.leanback.widget.ListRow
import be.BaseActivityHolder
import app.core.FragmentVisibilityObserver
import app.home.cards.Catalog
import app.home.cards.HomeSection
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import catalog.view.CatalogButtonView
import app.home.cards.VodCard
import app.packages.PackageCard
import app.tv.vod.VodRowPresenter
import app.logging.LogSink
import app.model.User
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowManager
import app.raldanor.TvodAccessState
import app.raldanor.TvodRepository
import app.tornetro.AvailableTvod
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.qualano.R
import pl.wp.player.PlayerConfig
import pl.wp.qualano.data.entity.ChannelPackage
import pl.wp.qualano.data.entity.PaymentPlan
import pl.wp.qualano.data.entity.vod.GalverexVod
import pl.wp.qualano.viper.androidtv._util.adapter.row.DefaultRowAdapter
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.DBFlowUserRepository_Factory
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.EntitledAcquisitionDbModelToEntitledAcquisitionMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.EntitledAcquisitionToEntitledAcquisitionDbModelMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserDbModelToUserMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserSubscriptionDbModelToUserSubscriptionMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserSubscriptionToUserSubscriptionDbModelMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserToUserDbModelMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_section.GalverexSectionRetrofitRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_section.mapper.GalverexSectionModelToGalverexSectionMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_vod.mapper.GalverexVodModelToGalverexVodMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_vod.mapper.display_schedules.GalverexDisplayScheduleToDisplaySchedulesMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_vod.mapper.galverex_vod_type.StringToGalverexVodTypeMapper
import pl.wp.qualano.data.rdp.specification.impl.retrofit.galverex_section.GalverexSectionRetrofitSpecification_Factory
import pl.wp.qualano.data.rdp.specification.impl.retrofit.galverex_section.GalverexSectionRetrofitSpecification_Factory_Impl
import pl.wp.qualano.viper.androidtv.purchased_vods.GetPurchasedVods
import pl.wp.qualano.viper.androidtv.vod_details.AtvVodDetailsFragment
import pl.wp.qualano.viper.androidtv.vod_playback.AtvVodPlaybackActivity
import pl.wp.qualano.viper.androidtv.vod_playback.AtvVodPlaybackFragment
import pl.wp.qualano.viper.androidtv.purchased_vods.FetchPurchasedVods
import okhttp3.OkHttpClient
import pl.wp.qualano.di.module.util.NetworkRetrofitModule
import stubs.server.StandInServer
import testing.ComponentApp
import testing.PilotSession
import pl.wp.qualano.tvod_details.TVODFragment
import pl.wp.qualano.tvod_details.TvodDetailsScreenTest
import testing.RxTrampoline
import testing.press
import java.lang.reflect.Proxy
import java.time.Duration

/**
 * The TV VOD page (the browse screen's page for a VOD section): its rows come from the stand-in
 * server's sections for the chosen slug, and a chosen card goes to the routing (the app's opens a
 * portrait card's TVOD details, another card's VOD details).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "television")
class AtvVodPageTest {

    /**
     * Runs once before any test in the class, so every page loads its sections from a server that
     * is already running.
     */
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            StandInServer.start()
        }
    }

    /**
     * Route calls in the order they happen, one string per call such as "play 501"; JUnit creates
     * a new instance for each test, so each test starts with an empty list.
     */
    private val routed = mutableListOf<String>()

    /**
     * Routing that records instead of navigating, so tests compare routes as a plain list of
     * strings.
     */
    private val routing = object : BaseActivityHolder<AppCompatActivity>(), VodListRouting {
        override fun showCatalog(catalog: Catalog) { routed += "catalog ${catalog.title}" }
        override fun showCardDetails(card: VodCard) { routed += "details ${card.cardId}" }
        override fun playCard(card: VodCard) { routed += "play ${card.cardId}" }
    }

    /**
     * One VOD mapper, shared by the section repository built in page() and by FetchPurchasedVods
     * in the purchases test.
     */
    private val vods = GalverexVodModelToGalverexVodMapper(StringToGalverexVodTypeMapper(), GalverexDisplayScheduleToDisplaySchedulesMapper())

    /**
     * Reports no TVOD as playable, never emits an access state and lists no available TVODs, so no
     * card counts as rented.
     */
    private val nothingRented = object : TvodRepository {
        override fun observeAccessState(vodId: Int) = emptyFlow<TvodAccessState>()
        override fun isPlayable(vodId: Int) = false
        override suspend fun refreshPurchases() {}
        override suspend fun restorePurchases() {}
        override val availableTvods = MutableStateFlow<List<AvailableTvod>?>(emptyList())
    }

    @get:Rule
    val rx = RxTrampoline()

    private fun page(purchases: GetPurchasedVods): AtvVodFragment {
        // Sections come over Retrofit from provideRetrofitQuinary with a plain OkHttpClient. The
        // purchases source is the caller's, and the default one from open() throws when invoked.
        val interactor = AtvVodInteractor(
            GalverexSectionRetrofitRepository(NetworkRetrofitModule().provideRetrofitQuinary(OkHttpClient()), GalverexSectionModelToGalverexSectionMapper(vods)),
            GalverexSectionRetrofitSpecification_Factory_Impl(GalverexSectionRetrofitSpecification_Factory()),
            nothingRented,
            purchases,
            PurchasedSectionNameProvider(RuntimeEnvironment.getApplication()),
        )
        // A fresh SectionsAdapter and FragmentVisibilityObserver per page, so no adapter state
        // carries over between pages.
        return AtvVodFragment(AtvVodPresenter(interactor, routing), SectionsAdapter(), FragmentVisibilityObserver())
    }

    /** Opens the page for a slug, as the browse screen's page factory does, and waits for its rows. */
    private lateinit var page: AtvVodFragment

    /**
     * purchases defaults to error(), which throws if the page asks for purchases. With fromApp,
     * TvodDetailsScreenTest.Host is the host and its fragment factory builds the page; otherwise a
     * FragmentActivity with the leanback theme hosts page(purchases).
     */
    private fun open(slug: String, purchases: GetPurchasedVods = error(), fromApp: Boolean = false): List<ListRow> {
        val activity = if (fromApp) Robolectric.buildActivity(TvodDetailsScreenTest.Host::class.java).setup().get()
        else Robolectric.buildActivity(FragmentActivity::class.java).apply { get().setTheme(R.style.WpPilot_LeanbackTheme) }.setup().get()
        // The slug is set through selectCategory before the transaction commits, so the page has
        // its category when it starts.
        page = (if (fromApp) activity.supportFragmentManager.fragmentFactory.instantiate(javaClass.classLoader!!, AtvVodFragment::class.java.name)
            as AtvVodFragment else page(purchases)).apply { selectCategory(slug) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // Polls for up to 20 seconds of wall-clock time, advancing the main looper 50 ms per step,
        // because the rows only arrive after the server answers. On timeout the loop ends quietly
        // and the method returns whatever rows exist, possibly none.
        val deadline = System.currentTimeMillis() + 20_000
        while (page.adapter.size() == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        // Every adapter item is cast to ListRow, so a row of any other type fails here with
        // ClassCastException.
        return (0 until page.adapter.size()).map { page.adapter.get(it) as ListRow }
    }

    /**
     * Cards of a row in order; every item must be a VodCard or the cast fails.
     */
    private fun ListRow.cards() = (0 until adapter.size()).map { adapter.get(it) as VodCard }

    /**
     * Purchases source for pages that must not ask for purchases. Invoking it calls the standard
     * error(String), which throws IllegalStateException with this message.
     */
    private fun error() = object : GetPurchasedVods {
        override suspend fun invoke(): List<GalverexVod> = error("purchases are asked for")
    }

    @Test
    fun theFilmsPageShowsTheServersFilmsSectionAndAChosenFilmGoesToItsTvodOrVodDetails() {
        val rows = open("films")

        // The films slug gives exactly one row, headed with the server's section name.
        assertEquals(listOf("Films"), rows.map { it.headerItem.name })
        val films = rows[0].cards()
        assertEquals(listOf("The Long Road", "Free Cartoon"), films.map { it.title })
        assertEquals(listOf(501, 502), films.map { it.cardId })

        // The two films route differently: the first is played and the second opens details,
        // giving "play 501" then "details 502".
        page.onItemViewClickedListener.onItemClicked(null, films[0], null, rows[0])
        page.onItemViewClickedListener.onItemClicked(null, films[1], null, rows[0])
        assertEquals(listOf("play 501", "details 502"), routed)
    }

    @Test
    fun aCatalogSectionShowsTheCatalogsButtonWhichGoesToTheRouting() {
        open("films")
        // Replaces the page's sections with a single catalog section. The 500 ms of looper time
        // lets the view update before its tree is searched.
        page.showSections(listOf(HomeSection.Catalog("All films", 1)))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        // Depth-first walk that collects every CatalogButtonView under a view, in child order.
        fun View.buttons(): List<CatalogButtonView> = when (this) {
            is CatalogButtonView -> listOf(this)
            is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).buttons() }
            else -> emptyList()
        }
        // single() fails unless exactly one catalog button is found in the page's view tree.
        val button = page.requireView().buttons().single()
        assertEquals("All films", button.findViewById<TextView>(R.id.button_text).text.toString())
        // The click reaches the routing with the catalog's title.
        button.performClick()
        assertEquals(listOf("catalog All films"), routed)
    }

    @Test
    fun thePurchasedPageShowsTheUsersPurchasesAsOneLocalSection() {
        // Signs in through PilotSession so that FetchPurchasedVods reads this account's purchases
        // through session.vod.
        val session = PilotSession(RuntimeEnvironment.getApplication())
        session.signIn("anna@example.com", "secret1")

        val rows = open("kupione-filmy", FetchPurchasedVods(session.vod, vods))

        // The purchases appear as one section, headed with the text from
        // PurchasedSectionNameProvider, holding cards 501, 503 and 505 in that order.
        assertEquals(listOf("Purchased vods section name"), rows.map { it.headerItem.name })
        assertEquals(listOf(501, 503, 505), rows[0].cards().map { it.cardId })
    }

    @Test
    fun aPackageCardInAPagesRowShowsThePackage() {
        // DefaultRowAdapter's presenter selector chooses the presenter for the package card
        // itself.
        assertEquals("Sport", boundPackageName { DefaultRowAdapter().presenterSelector.getPresenter(it) })
    }

    @Test
    fun aPackageCardInAVodDetailsPackagesRowShowsThePackage() {
        // The VOD details row presenter must bind a package card the same way, so the same name is
        // expected.
        assertEquals("Sport", boundPackageName { VodRowPresenter() })
    }

    /** Binds a package card through the given row presenter, as a row does, and reads the card's name. */
    private fun boundPackageName(presenterFor: (PackageCard) -> androidx.leanback.widget.Presenter): String {
        // Only the name field is read back; the other arguments are empty or fixed values.
        val card = PackageCard(ChannelPackage(2, "Sport", "", 2, true, emptyList(), emptyList(), emptyList(), PaymentPlan.NoPlanAvailable, ""))
        val presenter = presenterFor(card)
        // The parent view's context is an activity set up with the leanback theme.
        val parent = FrameLayout(Robolectric.buildActivity(FragmentActivity::class.java).apply { get().setTheme(R.style.WpPilot_LeanbackTheme) }.setup().get())
        // Creates and binds a view holder the way a leanback row does, then reads the name from
        // R.id.packageName.
        val holder = presenter.onCreateViewHolder(parent)
        presenter.onBindViewHolder(holder, card)
        return holder.view.findViewById<TextView>(R.id.packageName).text.toString()
    }

    /**
     * Runs after each test and resets DBFlow, so the database that the app-built test opens does
     * not carry into the next test.
     */
    @After
    fun closeDatabase() = FlowManager.destroy()

    @Test
    @Config(application = ComponentApp::class)
    fun theAppsVodPageOpensAFilmsDetailsFromTheServerWhosePlayOpensTheVodPlayerForAFreeFilm() {
        // Initializes DBFlow, then stores a default User() through the DBFlow user repository and
        // blocks until the write completes.
        FlowManager.init(FlowConfig.Builder(RuntimeEnvironment.getApplication()).build())
        // A guest, as the start leaves a new user: a free film is available to everyone.
        DBFlowUserRepository_Factory.newInstance(
            UserToUserDbModelMapper(UserSubscriptionToUserSubscriptionDbModelMapper(), EntitledAcquisitionToEntitledAcquisitionDbModelMapper()),
            UserDbModelToUserMapper(UserSubscriptionDbModelToUserSubscriptionMapper(), EntitledAcquisitionDbModelToEntitledAcquisitionMapper()),
        ).update(User()).blockingAwait()
        // The app's fragment factory builds this page, and the page reads the guest stored above.
        val films = open("films", fromApp = true)

        // The page starts on its first card; the remote's RIGHT moves to the second, OK opens it.
        page.requireActivity().press(KeyEvent.KEYCODE_DPAD_RIGHT)
        page.requireActivity().press(KeyEvent.KEYCODE_DPAD_CENTER)
        // Fragments of the activity that hosts the page, where the details fragment is added.
        val fragments = page.requireActivity().supportFragmentManager
        val deadline = System.currentTimeMillis() + 20_000
        // Returns the first row of the single AtvVodDetailsFragment once its adapter has rows, or
        // null while there is none, or more than one. The cast to DetailsOverviewRow? also passes
        // a null through.
        fun overview() = fragments.fragments.filterIsInstance<AtvVodDetailsFragment>().singleOrNull()
            ?.takeIf { it.adapter.size() > 0 }?.adapter?.get(0) as DetailsOverviewRow?
        while (overview()?.actionsAdapter?.size().let { it == null || it == 0 } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }

        // Fails with NullPointerException if the wait timed out before the row appeared.
        val overview = overview()!!
        // The second card, 502, is the free film.
        assertEquals("Free Cartoon", (overview.item as GalverexVod).title)
        val play = RuntimeEnvironment.getApplication().getString(R.string.atv_vod_details_action_play)
        // A guest gets exactly one action on a free film, labelled with the play string.
        assertEquals(listOf(play), (0 until overview.actionsAdapter.size()).map { (overview.actionsAdapter.get(it) as Action).label1 })

        val details = fragments.fragments.filterIsInstance<AtvVodDetailsFragment>().single()
        // Clicks the play action through the details fragment's listener, which starts
        // AtvVodPlaybackActivity.
        details.onItemViewClickedListener.onItemClicked(null, overview.actionsAdapter.get(0), null, overview)
        val started = shadowOf(page.requireActivity()).nextStartedActivity
        assertEquals(AtvVodPlaybackActivity::class.java.name, started.component!!.className)
        // The VOD id travels in the intent extra atv_vod_playback_vod_id; -1 would mean that the
        // extra is missing.
        assertEquals(502, started.getIntExtra("atv_vod_playback_vod_id", -1))
        // PlayerConfig is initialized with a LogSink proxy that answers null to every call, before
        // the playback activity is built.
        PlayerConfig.init(RuntimeEnvironment.getApplication(), null,
            Proxy.newProxyInstance(LogSink::class.java.classLoader, arrayOf(LogSink::class.java)) { _, _, _ -> null } as LogSink)
        // The player activity is built from the very intent that was started, so it receives the
        // same extras.
        val player = Robolectric.buildActivity(AtvVodPlaybackActivity::class.java, started).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // The playback fragment carries the same VOD id, 502, in its arguments.
        val playback = player.get().supportFragmentManager.fragments.filterIsInstance<AtvVodPlaybackFragment>().single()
        assertEquals(502, playback.requireArguments().getInt("atv_vod_playback_vod_id"))
        // Takes the player activity through pause, stop and destroy in that order.
        player.pause().stop().destroy()
    }

    @Test
    @Config(application = ComponentApp::class)
    fun theAppsVodPageOpensAPortraitCardsTvodDetails() {
        val films = open("films", fromApp = true)
        // The same page and cards as before: 501 comes first, then 502.
        assertEquals(listOf(501, 502), films[0].cards().map { it.cardId })

        // With focus on the first card, OK opens a TVODFragment straight away, with 501 as vod_id
        // in its arguments.
        page.requireActivity().press(KeyEvent.KEYCODE_DPAD_CENTER)
        val details = page.requireActivity().supportFragmentManager.fragments.filterIsInstance<TVODFragment>().single()
        assertEquals(501, details.requireArguments().getInt("vod_id"))
    }
}
