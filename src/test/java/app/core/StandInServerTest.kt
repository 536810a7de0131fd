/*
 * Drives the pilot API through Retrofit against the server that StandInServer.start() runs,
 * checking sign-in, session lookup, channel access and the per-account stream limit. Each api()
 * call builds a client with its own cookie list, so only later calls on that same client carry the
 * session set by a login. A fresh api() therefore acts as a device with no session. The server is
 * started once for the class in startServer, and the first test calls start() again to compare its
 * base URL with Endpoints.pilotApiUrl.
 */
package app.core

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import stubs.server.StandInServer

/**
 * The app's pilot API paths and bodies, sent to Endpoints.pilotApiUrl with the stand-in server
 * started and the qualano.server setting pointing at it.
 */
class StandInServerTest {

    /** The shapes of LoginQualanoRetrofitSpecificationApiCall, UserDetailsRetrofitSpecificationApiCall and the channel calls. */
    interface PilotApi {
        @POST("v1/user_auth/login?re=true")
        fun performLogin(@Body loginBody: Map<String, String?>): retrofit2.Call<JsonObject>

        @GET("v1/user")
        fun getUserDetails(): retrofit2.Call<JsonObject>

        @GET("v3/channels/list")
        fun getChannelList(): retrofit2.Call<JsonObject>

        @GET("v3/channel/{channelId}")
        fun getStreamUrl(@HeaderMap headers: Map<String, String>, @Path("channelId") channelId: String): retrofit2.Call<JsonObject>

        @GET("v2/guest/channel/{channelId}")
        fun getGuestStreamUrl(@Path("channelId") channelId: String): retrofit2.Call<JsonObject>
    }

    /**
     * The cookie list starts empty for every new client and keeps each cookie any response sets.
     * All of them are sent back on every request whatever the URL, which is how a signed-in
     * session carries over between calls.
     */
    private fun api(): PilotApi {
        val jar = mutableListOf<Cookie>()
        val client = OkHttpClient.Builder().cookieJar(object : CookieJar {
            override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) { jar += cookies }
            override fun loadForRequest(url: HttpUrl): List<Cookie> = jar
        }).build()
        return Retrofit.Builder().baseUrl(Endpoints.pilotApiUrl).client(client)
            .addConverterFactory(GsonConverterFactory.create()).build().create(PilotApi::class.java)
    }

    /**
     * Sends the login body with a null captcha field and runs it synchronously; the caller reads
     * either the body or the error body from the returned Response.
     */
    private fun PilotApi.login(login: String, password: String) =
        performLogin(mapOf("login" to login, "password" to password, "device" to "android", "g-recaptcha-response" to null)).execute()

    /**
     * Reads _meta.error.code from a failed response's error body. errorBody() is null on a
     * successful response, so the !! throws there. string() consumes the body, so each response
     * can be read this way only once.
     */
    private fun errorCode(response: Response<*>): Int =
        JsonParser.parseString(response.errorBody()!!.string()).asJsonObject
            .getAsJsonObject("_meta").getAsJsonObject("error").get("code").asInt

    @Test
    fun `a known account signs in and is then known by its session, a wrong password is refused`() {
        assertTrue(Endpoints.pilotApiUrl.startsWith(StandInServer.start()))
        val api = api()
        val login = api.login("anna@example.com", "secret1")
        assertEquals("anna@example.com", login.body()!!.getAsJsonObject("data").get("login").asString)
        assertEquals("anna@example.com", api.getUserDetails().execute().body()!!.getAsJsonObject("data").get("login").asString)

        // A new client has no cookies, so this wrong-password login and the user-details call
        // below run without any session.
        val refused = api().login("anna@example.com", "wrong")
        assertEquals(401, refused.code())
        assertEquals(3010, errorCode(refused))
        // Without a session cookie, the user call fails with error code 1.
        assertEquals(1, errorCode(api().getUserDetails().execute()))
    }

    @Test
    fun `streams follow the account's packages, the guest rule and the stream limit`() {
        // apply returns the same client, so its cookie list holds the session for every call
        // below.
        val api = api().apply { login("anna@example.com", "secret1") }
        val status = api.getChannelList().execute().body()!!.getAsJsonArray("data")
            .associate { it.asJsonObject.get("slug").asString to it.asJsonObject.get("access_status").asString }
        assertEquals(mapOf("one-tv" to "free", "news-24" to "subscribed", "sport-plus" to "unsubscribed"), status)

        // The signed-in client asks for channel 3 with no API-DeviceUid header and gets code 204.
        // Guest calls on fresh clients get code 303 for channel 2 and succeed for channel 1.
        assertEquals(204, errorCode(api.getStreamUrl(emptyMap(), "3").execute()))
        assertEquals(303, errorCode(api().getGuestStreamUrl("2").execute()))
        assertTrue(api().getGuestStreamUrl("1").execute().isSuccessful)

        // Two devices may watch at once; a third is refused.
        val streams = (1..3).map { api.getStreamUrl(mapOf("API-DeviceUid" to "device-$it"), "2").execute() }
        // The three requests use device-1, device-2 and device-3 on one session and run in order.
        // The first two succeed and the third gets code 3092.
        assertTrue(streams[0].isSuccessful && streams[1].isSuccessful)
        assertEquals(3092, errorCode(streams[2]))
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Runs once before any test of the class.
            StandInServer.start()
        }
    }
}
