/*
 * Feeds links through an ACTION_VIEW intent into DeepLinkMapper.resolve and compares the blocking
 * result against the expected route objects, grouped by link kind.
 */
package app.routing

import android.app.Application
import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeepLinkMapperTest {

    private val mapper = DeepLinkMapper()

    /**
     * Going through an Intent checks the Uri the platform hands back; an unmatched link gives
     * null.
     */
    private fun routeOf(link: String): Any? =
        mapper.resolve(Intent(Intent.ACTION_VIEW, Uri.parse(link)).data!!).blockingGet()

    @Test
    fun deepLinkFromIntentResolvesToTvRouteWithChannelSlug() {
        // The part after # becomes channelSlug, and the extra path segment before it sets
        // favourites; with neither, the slug is null.
        assertEquals(TvRoute(favourites = false, channelSlug = "tvp1"), routeOf("https://tv-app.example/tv#tvp1"))
        assertEquals(TvRoute(favourites = false, channelSlug = null), routeOf("https://tv-app.example/"))
        assertEquals(TvRoute(favourites = true, channelSlug = "polsat"), routeOf("https://tv-app.example/tv/ulubione/#polsat"))
    }

    @Test
    fun vodLinksResolveToVodOrListRoutes() {
        // A trailing number gives VodRoute with that id, and the flag is true only under a
        // category path. Without a number, the last segment names a ListRoute, and a bare vod path
        // gives an empty name.
        assertEquals(VodRoute(123, true), routeOf("https://tv-app.example/vod/programy/kuchnia/123"))
        assertEquals(ListRoute("kuchnia"), routeOf("https://tv-app.example/vod/programy/kuchnia"))
        assertEquals(VodRoute(45, false), routeOf("https://tv-app.example/vod/45"))
        assertEquals(ListRoute("filmy"), routeOf("https://tv-app.example/vod/filmy"))
        assertEquals(ListRoute(""), routeOf("https://tv-app.example/vod"))
    }

    @Test
    fun packageAndCodeLinksResolve() {
        assertEquals(PackagesRoute(7), routeOf("https://tv-app.example/oferta/7"))
        assertEquals(PackagesRoute(null), routeOf("https://tv-app.example/oferta"))
        assertEquals(CodeRoute, routeOf("https://tv-app.example/kod"))
    }

    @Test
    fun unknownLinkResolvesToNothing() {
        assertEquals(null, routeOf("https://tv-app.example/nieznany/1"))
    }
}
