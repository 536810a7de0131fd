package pl.wp.qualano.service

import app.auth.AuthState
import app.core.Endpoints
import app.raldanor.TvodAccessState
import app.scheduler.RxSchedulers
import io.reactivex.Observable
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory
import pl.wp.qualano.usecase.vod.RetrofitGetAvailableTvods
import pl.wp.qualano.usecase.vod.RetrofitGetAvailableTvodsChange
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import stubs.server.StandInServer

/**
 * Which VODs a signed-in user may play, as the stand-in server's VOD API lists the user's rentals:
 * a running rental plays until its end, an expired rental and a VOD never rented do not.
 */
class AvailableVodsServiceTest {

    init {
        StandInServer.start()
    }

    private val cookies = mutableListOf<Cookie>()

    private val client = OkHttpClient.Builder().cookieJar(object : CookieJar {
        override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) { this@AvailableVodsServiceTest.cookies += cookies }
        override fun loadForRequest(url: HttpUrl) = cookies.filter { it.matches(url) }
    }).build()

    private val factory = BaseRetrofitFactory(
        Retrofit.Builder().baseUrl(Endpoints.vodApiUrl).client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    )

    private val service = AvailableVodsServiceImpl(
        RetrofitGetAvailableTvodsChange(factory), RetrofitGetAvailableTvods(factory), RxSchedulers(), Observable.never<AuthState>()
    )

    private fun signIn(login: String, password: String) {
        val body = """{"login": "$login", "password": "$password"}""".toRequestBody("application/json".toMediaType())
        client.newCall(Request.Builder().url(Endpoints.pilotApiUrl + "v1/user_auth/login").post(body).build()).execute().close()
    }

    @Test
    fun `a running rental plays until its end, an expired or missing one does not`() = runBlocking {
        signIn("anna@example.com", "secret1")
        service.restorePurchases()

        val rented = service.observeAccessState(501).first()
        assertTrue(service.isPlayable(501))
        assertTrue((rented as TvodAccessState.Rented).playableUntilTimestamp > System.currentTimeMillis())
        assertFalse(service.isPlayable(503))
        assertEquals(TvodAccessState.Unavailable, service.observeAccessState(503).first())
        assertFalse(service.isPlayable(502))
    }

    @Test
    fun `a user without rentals plays nothing`() = runBlocking {
        signIn("jan@example.com", "secret2")
        service.restorePurchases()
        assertFalse(service.isPlayable(501))
        assertEquals(TvodAccessState.Unavailable, service.observeAccessState(501).first())
    }
}
