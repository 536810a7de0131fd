/*
 * Tests AdsPresenter.openAdUrl with a tracking service and a URL opener that only record their
 * calls. Each fake appends one line to calls, so the assertions check both which calls happened
 * and their order.
 */
package app.ads.preroll

import ad.Preroll
import browser2.UrlOpener
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.wp.player.entity.ClipType
import pl.wp.player.impl.PlayerSettings
import pl.wp.player.model.ClipEvent
import pl.wp.player.statistic.TrackingEventService

/** A preroll's click opens its landing page; a CPV preroll counts as watched once it is opened. */
class PrerollClickTest {

    /**
     * Shared log of capping, tracking and opening calls in call order. JUnit creates a new test
     * instance per test, so the log starts empty each time.
     */
    private val calls = mutableListOf<String>()
    private val tracking = object : TrackingEventService {
        override fun requestCapping(cappingUrl: String) { calls += "capping $cappingUrl" }
        override fun trackEvent(url: String, clipEvent: ClipEvent?, clipType: ClipType?) { calls += "track $url" }
        override fun trackUrl(url: String) = Unit
        override fun onDestroy() = Unit
    }
    private val ads = AdsPresenter(tracking, object : UrlOpener {
        override fun open(url: String) { calls += "open $url" }
    }, PlayerSettings())

    /**
     * A preroll whose only tracking entry is one Success URL and whose click-through URL is set.
     * Only adId varies, and it alone decides the CPV outcome in these tests.
     */
    private fun preroll(adId: String) = Preroll(listOf("https://ads.example/clip.mp4"),
        mapOf(ClipEvent.Success to listOf("https://ads.example/t/complete")), "https://shop.example/offer",
        null, 1, null, adId, "campaign", emptyList())

    @Test
    fun aClickedCpvPrerollOpensItsPageAndCompletesWithItsTracking() {
        ads.state = ClipResources(currentClip = preroll("PrerollCPV_CV"), mainVideo = null, adsInfo = null)
        val clicks = ads.adEvents.test()
        val clipEvents = ads.clipEvents.test()
        // Feeds emitted clip events back into trackEvent, so the Success sent on the click reaches
        // the tracking service; the expected order shows it is tracked before the page opens.
        ads.clipEvents.subscribe(ads::trackEvent)

        ads.openAdUrl()

        clicks.assertValueCount(1)
        clipEvents.assertValue(ClipEvent.Success)
        assertEquals(true, ads.state?.isAdClicked)
        assertEquals(listOf("track https://ads.example/t/complete", "open https://shop.example/offer"), calls)
    }

    @Test
    fun anyOtherPrerollIsOnlyOpenedAndAClipWithoutAPageOpensNothing() {
        ads.state = ClipResources(currentClip = preroll("Preroll_CV"), mainVideo = null, adsInfo = null)
        val clipEvents = ads.clipEvents.test()
        ads.openAdUrl()
        // A preroll without CPV in its id emits no clip event and is not marked as clicked,
        // although its page still opens.
        clipEvents.assertNoValues()
        assertEquals(false, ads.state?.isAdClicked)

        // The same CPV id, but without a click-through URL: nothing is opened and no event fires,
        // so calls still holds only the first open.
        ads.state = ClipResources(currentClip = preroll("PrerollCPV_CV").copy(clickThroughUrl = null), mainVideo = null, adsInfo = null)
        ads.openAdUrl()
        clipEvents.assertNoValues()
        assertEquals(listOf("open https://shop.example/offer"), calls)
    }
}
