/*
 * Builds the VOD client the way OkHttpClientModule provides it, with its cache, cookie jar and the
 * five interceptors. It then signs in, opens a channel and lists stream info against
 * StandInServer. The order matters: the login's cookies must be in the jar before the channel is
 * opened, and the channel must be opened before the stream list is read. The test checks the
 * device description the server recorded for the stream this client opened against one built from
 * the same GetDeviceInfo values.
 */
package pl.wp.qualano.di

import android.app.Application
import android.content.Context
import app.core.CountryCodeProvider
import app.core.DeviceTypeChecker
import app.core.Endpoints
import app.core.PlatformDetector
import app.core.PlatformTypeProvider
import com.google.gson.JsonParser
import device.GetDeviceInfo
import device.GetDeviceUid
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.DeviceHeadersInterceptor
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.ExoPlayerUserAgentInterceptor
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.ExoPlayerUserAgentProvider
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.VodLanguageInterceptor
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.VodPlatformNameInterceptor
import pl.wp.qualano.di.module.util.CookieJarModule
import pl.wp.qualano.di.module.util.OkHttpClientModule
import stubs.server.StandInServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OkHttpClientModuleTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Runs the request synchronously and parses the body as a JSON object. use closes the
     * response, and !! fails the test on a response with no body.
     */
    private fun OkHttpClient.call(request: Request.Builder) =
        newCall(request.build()).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }

    @Test
    fun `the VOD client's device headers reach the server with the stream it opens`() {
        StandInServer.start()
        val module = OkHttpClientModule()
        // The cache, its directory and the cookie jar are the module's own providers, built on the
        // Robolectric application.
        val client = module.provideVodClient(module.provideHttpCache(module.provideHttpCacheDir(context)),
            CookieJarModule().provideCookieJar(context),
            ExoPlayerUserAgentInterceptor(ExoPlayerUserAgentProvider(PlatformDetector(context))),
            VodPlatformNameInterceptor(PlatformTypeProvider(DeviceTypeChecker(context))),
            VodLanguageInterceptor(CountryCodeProvider()),
            DeviceHeadersInterceptor(GetDeviceUid(context), GetDeviceInfo()))
        val api = Endpoints.pilotApiUrl

        // The login is posted as JSON, so its session cookies land in the client's cookie jar.
        client.call(Request.Builder().url(api + "v1/user_auth/login?re=true")
            .post("""{"login":"anna@example.com","password":"secret1"}""".toRequestBody("application/json".toMediaType())))
        // This opens channel 2 with the client's headers, giving the server a stream to report
        // below.
        client.call(Request.Builder().url(api + "v3/channel/2"))
        // The first stream marked same_device is taken, which is the one this client opened.
        val stream = client.call(Request.Builder().url(api + "v2/channels/stream_info"))
            .getAsJsonObject("data").getAsJsonArray("streams").map { it.asJsonObject }
            .first { it.get("same_device").asBoolean }

        val info = GetDeviceInfo()()
        // The expected text joins "Android", the OS version, manufacturer, model,
        // "4.3.0-hms-mobile" and the locale, each followed by ";". So a device with OS version 14
        // and model X would give "Android;14;…;X;4.3.0-hms-mobile;…;".
        assertEquals("Android;${info.osVersion};${info.manufacturer};${info.model};4.3.0-hms-mobile;${info.locale};",
            stream.get("device_description").asString)
    }
}
