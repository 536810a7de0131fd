/*
 * Builds SGWPViewModel from real cookie-handling pieces over Robolectric's CookieManager, with a
 * config that whitelists one host and names one cookie. It then navigates to a subdomain of that
 * host and to an unrelated host, and compares the cookies each page holds. The second test calls
 * CookieReplicator directly, with a cookie that has no value set beside the named one.
 */
package pl.wp.qualano.superapp.sgwp

import android.app.Application
import android.webkit.CookieManager
import app.events.EventListener
import app.host.whitelist.HostWhitelist
import app.scheduler.DefaultSchedulerProvider
import app.superapp.SuperAppParams
import app.superapp.SuperAppUrlBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pl.wp.qualano.coroutines.util.CallbackExceptionHandler
import pl.wp.qualano.superapp.web_service.model.CookieReplicationConfig
import pl.wp.qualano.superapp.web_service.usecase.CookieDomainMatcher
import pl.wp.qualano.superapp.web_service.usecase.CookieReplicator
import pl.wp.qualano.superapp.web_service.usecase.GetTCFCookiesChanges
import pl.wp.qualano.superapp.web_service.usecase.SuperAppCookieSetter
import superapp.di.SuperAppDependencies

/**
 * Opening a link in the portal carries the configured cookies of the whitelisted hosts to the
 * link's page, and only to pages on those hosts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SGWPViewModelTest {

    private val context: Application = RuntimeEnvironment.getApplication()
    /**
     * CookieManager.getInstance returns the process-wide manager, so setup and assertions both
     * read and write the same store as the replicator.
     */
    private val cookies = CookieManager.getInstance()

    @Test
    fun `navigating to a whitelisted host replicates the configured cookies, elsewhere nothing`() {
        val params = SuperAppParams(SuperAppDependencies.provideVersion())
        // Only "consent" is named, so of the two cookies set below only it should be carried;
        // "session" must stay behind.
        val config = CookieReplicationConfig(HostWhitelist(listOf("portal.example")), setOf("consent"))
        val model = SGWPViewModel(
            object : EventListener { override fun onEvent(event: app.events.Event) = Unit },
            GetTCFCookiesChanges(context.getSharedPreferences("tcf", 0), cookies), CookieReplicator(cookies), { config },
            SuperAppCookieSetter(cookies, params), CookieDomainMatcher(), DefaultSchedulerProvider(),
            CallbackExceptionHandler { throw it.throwable }, SuperAppUrlBuilder(params), ReloadSignal()
        )
        // Cookies on the whitelisted host's root are what the replicator reads from.
        cookies.setCookie("https://portal.example", "consent=granted")
        cookies.setCookie("https://portal.example", "session=secret")

        // A subdomain of portal.example, which is expected to match the whitelist.
        model.onNavigation("https://news.portal.example/article")
        model.onNavigation("https://elsewhere.example/")

        // Exact equality shows session=secret was not copied along with consent.
        assertEquals("consent=granted", cookies.getCookie("https://news.portal.example/article"))
        // isNullOrEmpty accepts either way the manager may report that a URL has no cookies.
        assertTrue(cookies.getCookie("https://elsewhere.example/").isNullOrEmpty())
    }

    @Test
    fun `a cookie without a value on a whitelisted host does not stop the others from being replicated`() {
        cookies.setCookie("https://portal.example", "consent=granted")
        // "seen" has no "=", so this cookie has a name and no value.
        cookies.setCookie("https://portal.example", "seen")

        // The replicator is invoked as a function with the config and the target URL, without
        // going through the view model.
        CookieReplicator(cookies)(CookieReplicationConfig(HostWhitelist(listOf("portal.example")), setOf("consent")), "https://news.portal.example/")

        assertEquals("consent=granted", cookies.getCookie("https://news.portal.example/"))
    }
}
