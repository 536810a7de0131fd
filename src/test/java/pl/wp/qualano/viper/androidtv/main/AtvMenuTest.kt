package pl.wp.qualano.viper.androidtv.main

import android.app.Application
import android.os.Looper
import app.core.Endpoints
import app.model.User
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowManager
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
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
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory
import pl.wp.qualano.data.rdp.repository.impl.retrofit.atv_menu.RetrofitGalverexMenuRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit.atv_menu.mapper.GalverexMenuItemModelToGalverexMenuItemMapper
import pl.wp.qualano.data.rdp.specification.impl.dbflow.user_details.UserDetailsDBFlowSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.galverex_menu.AllGalverexMenuRetrofitSpecification
import pl.wp.qualano.usecase.GetCurrentUser
import pl.wp.qualano.viper.androidtv._util.usecase.GetAtvMenuList
import pl.wp.qualano.viper.androidtv.purchased_vods.DefaultCheckUserHasPurchasedVods
import pl.wp.qualano.viper.androidtv.purchased_vods.GetPurchasedVods
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import stubs.server.StandInServer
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
            StandInServer.start()
        }
    }

    private val users = DBFlowUserRepository_Factory.newInstance(
        UserToUserDbModelMapper(UserSubscriptionToUserSubscriptionDbModelMapper(), EntitledAcquisitionToEntitledAcquisitionDbModelMapper()),
        UserDbModelToUserMapper(UserSubscriptionDbModelToUserSubscriptionMapper(), EntitledAcquisitionDbModelToEntitledAcquisitionMapper()),
    )

    private val noPurchaseRequests = object : GetPurchasedVods {
        override suspend fun invoke(): List<GalverexVod> = error("a guest's purchases are asked for")
    }

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        FlowManager.init(FlowConfig.Builder(RuntimeEnvironment.getApplication()).build())
    }

    @After
    fun tearDown() {
        FlowManager.destroy()
        RxJavaPlugins.reset()
    }

    @Test
    fun aGuestGetsTheDefaultSectionsThenTheServersVodMenu() {
        users.update(User()).blockingAwait()
        val retrofit = Retrofit.Builder()
            .baseUrl(Endpoints.vodApiUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
        val menu = MenuInteractor(
            GetAtvMenuList(
                RetrofitGalverexMenuRepository(BaseRetrofitFactory(retrofit), GalverexMenuItemModelToGalverexMenuItemMapper()),
                AllGalverexMenuRetrofitSpecification(),
                DefaultCheckUserHasPurchasedVods(noPurchaseRequests, GetCurrentUser(users, UserDetailsDBFlowSpecification())),
            )
        )

        // The repository hands its results to the main thread: run its queue until the menu completes.
        val menus = mutableListOf<List<MenuItem2>>()
        var complete = false
        menu.menuItems.subscribe({ menus += it }, { throw it }, { complete = true })
        val deadline = System.currentTimeMillis() + 20_000
        while (!complete && System.currentTimeMillis() < deadline) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

        assertEquals(2, menus.size)
        assertEquals(listOf("Telewizja", "Program TV", "Filmy", "Seriale", "Sport", "Programy", "Dla dzieci", "Ustawienia"), menus[0].map { it.name })
        // The server's TV, guide and settings sections keep their ids; a guest gets no purchased section.
        assertEquals(listOf(MenuItem2.DefaultMenuItem(0, "TV"), MenuItem2.DefaultMenuItem(1, "TV guide"), MenuItem2.VodMenuItem(3, "Films", "films"),
            MenuItem2.VodMenuItem(4, "Series", "series"), MenuItem2.DefaultMenuItem(2, "Settings")), menus[1])
    }
}
