package app.favorites

import android.app.Application
import android.os.Looper
import app.core.Endpoints
import com.google.gson.JsonObject
import io.reactivex.Completable
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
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

    private val repository = FavoriteChannelsRetrofitRepository(NginxBaseRetrofitFactory(retrofit), FavoriteChannelsResultMapper())

    // The repository hands results to the main thread.
    private fun Completable.await() {
        val observer = test()
        val deadline = System.currentTimeMillis() + 5000
        while (observer.completions() + observer.errorCount() == 0L && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
        }
        observer.assertComplete()
    }

    /** The channels that the TV tab's list shows with the favourites filter on, from the server's channel list. */
    private fun favouritesFilterShows(): List<String> {
        val nginx = NginxBaseRetrofitFactory(retrofit)
        val users = RetrofitUserRepository(nginx, UserModelToUserMapper(UserSubscriptionModelToUserSubscriptionMapper(),
            UserVerificationModelToUserVerificationMapper(), EntitledAcquisitionModelToEntitledAcquisitionMapper()))
        val screen = ScreenCalls()
        val presenter = ChannelListPresenter(ChannelListInteractor(SimpleEpgForAllChannelsRetrofitSpecification(),
            RetrofitSimpleEpgRepository(BaseRetrofitFactory(retrofit)), RetrofitChannelRepository(nginx),
            AllChannelsAscendingPositionRetrofitSpecification(), GuestChannelsAscendingPositionRetrofitSpecification(),
            users, UserDetailsRetrofitSpecification(), Observable.just(ChannelsFilter.FAVOURITES)))
        presenter.attachView(screen.proxy<ChannelListView>())
        return screen.last<List<Channel>>("showChannels").map { it.id }.also { presenter.detachView(false) }
    }

    @Test
    fun twoChannelsMarkedAsFavouritesReachTheServerAndTheFilterShowsOnlyThem() {
        session.performLogin(mapOf("login" to "jan@example.com", "password" to "secret2", "device" to "android", "g-recaptcha-response" to null)).execute()

        AddFavoriteChannelsUseCase(repository, AddFavoriteChannelsSpecificationFactory())
            .addFavoriteChannels(listOf(Channel(id = "1"), Channel(id = "3"))).await()
        assertEquals(listOf("1", "3"), favouritesFilterShows())

        DeleteFavoriteChannelsUseCase(repository, DeleteFavoriteChannelsSpecificationFactory())
            .deleteFavoriteChannels(listOf(Channel(id = "1"))).await()
        assertEquals(listOf("3"), favouritesFilterShows())
    }
}
