/*
 * Runs the player's clip-resources service under Robolectric against StandInServer. It checks the
 * parsed preroll's URLs and tracking, and that the channel follows it as the main video.
 */
package app.ads.preroll

import ad.Preroll
import android.app.Application
import app.core.Endpoints
import app.cookie.encoding.CookieEncoder
import app.logging.LogSink
import app.playback.ClipConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pl.wp.player.PlayerConfig
import pl.wp.player.api.ClipResourcesServiceBuilder
import pl.wp.player.api.ads.impl.wptv.AdsQueryBuilder
import pl.wp.player.api.ads.impl.wptv.AdsRequestParams
import pl.wp.player.model.ClipEvent
import stubs.server.StandInServer
import java.lang.reflect.Proxy

/** The player's ad request for a channel, as WPPlayerBuilder makes its clip service, against the stand-in ad server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PrerollRequestTest {

    /**
     * Stops the server after each test, even one that fails.
     */
    @After
    fun tearDown() = StandInServer.stop()

    @Test
    fun `a channel's preroll is fetched from the ad server, parsed and queued before the channel`() {
        StandInServer.start()
        val app: Application = RuntimeEnvironment.getApplication()
        // The LogSink is a dynamic proxy that answers every call with null, so player logging does
        // nothing.
        PlayerConfig.init(app, null, Proxy.newProxyInstance(LogSink::class.java.classLoader, arrayOf(LogSink::class.java)) { _, _, _ -> null } as LogSink)
        val service = ClipResourcesServiceBuilder.create(PlayerConfig.getCookiesRepository(), AdsQueryBuilder(), CookieEncoder(),
            "https://portal.example/", "qualano")
        val channel = "https://live.example/one-tv/index.mpd"

        // blockingFirst waits for the first ClipResources emitted; withPreroll asks for an ad
        // ahead of the channel URL.
        val resources = service.requestAds(AdsRequestParams(duration = 30, rekid = 1, minage = 12), "pilot",
            ClipConfig(url = channel, withPreroll = true)).blockingFirst()

        val preroll = resources.currentClip as Preroll
        // The expected URL goes through Endpoints.url, so it matches the form in which the parsed
        // resource URLs are expected.
        assertEquals(listOf(Endpoints.url("https://ads.example/clips/c1.mp4")), preroll.resourceUrls)
        assertEquals("https://shop.example/offer", preroll.clickThroughUrl)
        // Tracking URLs are keyed by clip event, and only the Complete entry is checked here.
        assertEquals(listOf("https://ads.example/t/c1/complete"), preroll.trackingEventUrls[ClipEvent.Complete])
        // The parsed preroll is both the current clip and the only available ad, and the channel
        // stays as the main video's high-quality URL.
        assertEquals(listOf(preroll), resources.adsInfo?.availableAds)
        assertEquals(channel, resources.mainVideo?.clipUrls?.highQualityUrl)
    }
}
