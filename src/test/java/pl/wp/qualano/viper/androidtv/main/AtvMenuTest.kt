/*
 * Builds MenuInteractor over GetAtvMenuList, which reads the server's menu through Retrofit and
 * asks DefaultCheckUserHasPurchasedVods whether to add a purchased section. It then runs
 * Robolectric's main looper until the interactor's menuItems stream completes. The first two tests
 * check the two menus emitted for a guest and for a signed-in user. The TV tests attach
 * MainTvPresenter to an AtvMainView object that logs each call as a string. The last test uses a
 * source that fails once with NoInternetException and checks that the dialog's Refresh loads the
 * menu. DBFlow is set up before each test and destroyed after it, and the server starts once for
 * the class.
 */
package pl.wp.qualano.viper.androidtv.main

import android.app.Application
import android.os.Looper
import app.model.User
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowManager
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.io.IOException
import pl.wp.qualano.exception.NoInternetDialogException
import pl.wp.qualano.exception.NoInternetException
import pl.wp.qualano.data.event.ScreenVisibilityEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.wp.qualano.data.entity.vod.GalverexVod
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.DBFlowUserRepository_Factory
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.EntitledAcquisitionDbModelToEntitledAcquisitionMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.EntitledAcquisitionToEntitledAcquisitionDbModelMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserDbModelToUserMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserSubscriptionDbModelToUserSubscriptionMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserSubscriptionToUserSubscriptionDbModelMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserToUserDbModelMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.atv_menu.RetrofitGalverexMenuRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit.atv_menu.mapper.GalverexMenuItemModelToGalverexMenuItemMapper
import pl.wp.qualano.data.rdp.specification.impl.dbflow.user_details.UserDetailsDBFlowSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.galverex_menu.AllGalverexMenuRetrofitSpecification
import pl.wp.qualano.usecase.GetCurrentUser
import pl.wp.qualano.viper.androidtv._util.usecase.GetAtvMenuList
import pl.wp.qualano.viper.androidtv.purchased_vods.DefaultCheckUserHasPurchasedVods
import pl.wp.qualano.viper.androidtv.purchased_vods.GetPurchasedVods
import okhttp3.OkHttpClient
import pl.wp.qualano.di.module.util.NetworkRetrofitModule
import stubs.server.StandInServer
import testing.PilotSession
import testing.RxTrampoline
import pl.wp.qualano.viper.androidtv.purchased_vods.FetchPurchasedVods
import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_vod.mapper.GalverexVodModelToGalverexVodMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_vod.mapper.display_schedules.GalverexDisplayScheduleToDisplaySchedulesMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_vod.mapper.galverex_vod_type.StringToGalverexVodTypeMapper
import java.time.Duration

/**
 * The TV browse menu: the app's default sections first, then the stand-in server's VOD menu, for a
 * guest whose purchases are never asked for.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AtvMenuTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Runs once before any test of the class.
            StandInServer.start()
        }
    }

    /**
     * DBFlow user repository. Each test writes the current user here before building the
     * interactor, and GetCurrentUser reads it back.
     */
    private val users = DBFlowUserRepository_Factory.newInstance(
        UserToUserDbModelMapper(UserSubscriptionToUserSubscriptionDbModelMapper(), EntitledAcquisitionToEntitledAcquisitionDbModelMapper()),
        UserDbModelToUserMapper(UserSubscriptionDbModelToUserSubscriptionMapper(), EntitledAcquisitionDbModelToEntitledAcquisitionMapper()),
    )

    /**
     * Throws if it is ever called, so a guest test that completes shows that purchases were never
     * fetched.
     */
    private val noPurchaseRequests = object : GetPurchasedVods {
        override suspend fun invoke(): List<GalverexVod> = error("a guest's purchases are asked for")
    }

    @get:Rule
    val rx = RxTrampoline()

    @Before
    fun setUp() {
        FlowManager.init(FlowConfig.Builder(RuntimeEnvironment.getApplication()).build())
    }

    @After
    fun tearDown() {
        FlowManager.destroy()
    }

    /** The TV browse screen's interactor over the stand-in server. */
    private fun menuSource(purchases: GetPurchasedVods): MenuInteractor {
        // The menu repository gets its own Retrofit over a new OkHttpClient, built here with no
        // cookie jar set.
        return MenuInteractor(
            GetAtvMenuList(
                RetrofitGalverexMenuRepository(NetworkRetrofitModule().provideRetrofitQuinary(OkHttpClient()), GalverexMenuItemModelToGalverexMenuItemMapper()),
                AllGalverexMenuRetrofitSpecification(),
                DefaultCheckUserHasPurchasedVods(purchases, GetCurrentUser(users, UserDetailsDBFlowSpecification())),
            )
        )
    }

    /** Runs the main thread's queue (where the repository hands its results) until done() or 20 s. */
    private fun idleUntil(done: () -> Boolean) {
        // 20 s limit. On timeout the loop just ends, and the caller's assertions report the
        // result.
        val deadline = System.currentTimeMillis() + 20_000
        // idleFor advances the looper's clock by 50 ms per step, so delayed main-thread tasks also
        // run.
        while (!done() && System.currentTimeMillis() < deadline) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    /** The menus the TV browse screen's interactor emits, until it completes. */
    private fun menus(purchases: GetPurchasedVods): List<List<MenuItem2>> {
        val menu = menuSource(purchases)

        val menus = mutableListOf<List<MenuItem2>>()
        var complete = false
        // Errors are rethrown from the subscriber, and complete is set only by onComplete.
        menu.menuItems.subscribe({ menus += it }, { throw it }, { complete = true })
        // Returns on completion or after 20 s. A timeout returns whatever menus arrived, which the
        // size check in the test then catches.
        idleUntil { complete }
        return menus
    }

    /** The TV browse screen's view: the menus, pages and rows it is shown go to shown, its errors to onError. */
    private fun tvView(shown: MutableList<String>, onError: (Throwable) -> Unit) = object : AtvMainView {
        override val selectedHeaderPosition = 0
        // Subjects that never emit in these tests, so the presenter receives no user input.
        override val rowPositionSubject = PublishSubject.create<Int>()
        override val headersHiddenSubject = PublishSubject.create<Unit>()
        override val headerPositionSubject = PublishSubject.create<Int>()
        override val menuClickSubject = PublishSubject.create<Unit>()
        override val screenVisibilityEvents = PublishSubject.create<ScreenVisibilityEvent>()
        override fun hideMenuList() {}
        override fun collapseMenu() {}
        override fun expandMenu() {}
        override fun handleBack() = true
        // Each call adds one string to shown in call order, so a test can compare the whole
        // sequence. setMenuItems joins the names with ", ".
        override fun onPageSelected(position: Int) { shown += "page $position" }
        override fun onRowClicked(position: Int) { shown += "row $position" }
        override fun setMenuItems(list: List<MenuItem2>) { shown += list.joinToString { it.name } }
        override fun showError(error: Throwable) = onError(error)
    }

    @Test
    fun aGuestGetsTheDefaultSectionsThenTheServersVodMenu() {
        users.update(User()).blockingAwait()
        val menus = menus(noPurchaseRequests)

        // Two emissions: the default sections first, then the menu built from the server's data.
        assertEquals(2, menus.size)
        assertEquals(listOf("Telewizja", "Program TV", "Filmy", "Seriale", "Sport", "Programy", "Dla dzieci", "Ustawienia"), menus[0].map { it.name })
        // The server's TV, guide and settings sections keep their ids; a guest gets no purchased section.
        assertEquals(listOf(MenuItem2.DefaultMenuItem(0, "TV"), MenuItem2.DefaultMenuItem(1, "TV guide"), MenuItem2.VodMenuItem(3, "Films", "films"),
            MenuItem2.VodMenuItem(4, "Series", "series"), MenuItem2.DefaultMenuItem(2, "Settings")), menus[1])
    }

    @Test
    fun aUserWhoRentedFilmsAlsoGetsThePurchasedSection() {
        val session = PilotSession(RuntimeEnvironment.getApplication())
        // session.signIn returns the User that is saved as current, so the purchase check sees a
        // signed-in user. FetchPurchasedVods then asks the server through that session's vod
        // client.
        users.update(session.signIn("anna@example.com", "secret1")).blockingAwait()
        val purchases = FetchPurchasedVods(session.vod,
            GalverexVodModelToGalverexVodMapper(StringToGalverexVodTypeMapper(), GalverexDisplayScheduleToDisplaySchedulesMapper()))

        // Purchased sits between Series and Settings in the server-built menu.
        assertEquals(listOf("TV", "TV guide", "Films", "Series", "Purchased", "Settings"), menus(purchases)[1].map { it.name })
    }

    @Test
    @Config(qualifiers = "television")
    fun onATvTheMainPresenterShowsEachMenuFromItsFirstPage() {
        users.update(User()).blockingAwait()
        val shown = mutableListOf<String>()
        // Errors are rethrown, so any showError call fails the test.
        val view = tvView(shown) { throw it }
        val presenter = MainTvPresenter(menuSource(noPurchaseRequests), object : AtvMainRouter { override fun navigateBack() {} })

        presenter.attachView(view)
        // Six entries: for each of the two menus, its names, then "page 0", then "row 0".
        idleUntil { shown.size >= 6 }
        presenter.detachView(false)

        assertEquals(listOf("Telewizja, Program TV, Filmy, Seriale, Sport, Programy, Dla dzieci, Ustawienia", "page 0", "row 0",
            "TV, TV guide, Films, Series, Settings", "page 0", "row 0"), shown)
    }

    @Test
    @Config(qualifiers = "television")
    fun onATvTheNoInternetDialogsRefreshLoadsTheMenu() {
        var loads = 0
        val source = object : AtvMenuSource {
            // defer runs the block on each subscription, so the first subscription fails as
            // offline and every later one gets a one-item menu.
            override val menuItems: Observable<List<MenuItem2>> = Observable.defer {
                if (loads++ == 0) Observable.error(NoInternetException(IOException("offline")))
                else Observable.just(listOf<MenuItem2>(MenuItem2.DefaultMenuItem(0, "TV")))
            }
            override fun onRetainInstanceChanged(retainInstance: Boolean) {}
            override fun onDetach() {}
        }
        val shown = mutableListOf<String>()
        val errors = mutableListOf<Throwable>()
        val view = tvView(shown) { errors += it }
        val presenter = MainTvPresenter(source, object : AtvMainRouter { override fun navigateBack() {} })

        presenter.attachView(view)
        // Waits until the presenter has passed the first failure to showError.
        idleUntil { errors.isNotEmpty() }
        // The user presses the no-internet dialog's Refresh.
        @Suppress("UNCHECKED_CAST")
        (NoInternetDialogException::class.java.getDeclaredField("positiveClicksEvents").apply { isAccessible = true }
            .get(errors.single()) as Subject<Unit>).onNext(Unit)
        // The menu appears only once the emission into the exception's private
        // positiveClicksEvents, reached by reflection, leads the presenter to subscribe to the
        // source again; that second subscription succeeds.
        idleUntil { shown.isNotEmpty() }
        presenter.detachView(false)

        // The menu from the second subscription reaches setMenuItems as its only name, "TV".
        assertEquals("TV", shown.first())
    }
}
