/*
 * Runs a screen that shows one portal page in a web view after copying consent and app cookies to
 * it. The Orbit container starts in Loading and begins a load that sets the app cookies and then
 * collects TCF cookie changes. Each change copies the cookies again, then either moves the state
 * to Ready or asks a page already shown to reload. refresh restarts this load, and onNavigation
 * copies cookies for a target URL before the web view goes there. Page view events wait for the
 * reload signal and carry the previous page's URL.
 */
package pl.wp.qualano.superapp.sgwp

import app.analytics4.OutboundLinkClickEvent
import app.analytics4.PageViewEvent
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.events.EventListener
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container
import org.orbitmvi.orbit.syntax.Syntax
import pl.wp.qualano.coroutines.util.ErrorHandler
import pl.wp.qualano.superapp.common.exception.UnhandleableWebNavigationException
import pl.wp.qualano.superapp.web_service.model.CookieReplicationConfig
import pl.wp.qualano.superapp.web_service.usecase.CookieDomainMatcher
import pl.wp.qualano.superapp.web_service.usecase.CookieReplicator
import pl.wp.qualano.superapp.web_service.usecase.GetTCFCookiesChanges
import pl.wp.qualano.superapp.web_service.usecase.SuperAppCookieSetter
import app.core.Endpoints
import app.scheduler.SchedulerProvider
import app.superapp.SuperAppUrlBuilder

internal class SGWPViewModel(
    private val analytics: EventListener,
    private val getTCFCookiesChanges: GetTCFCookiesChanges,
    private val replicateCookies: CookieReplicator,
    private val cookieReplicationConfig: suspend () -> CookieReplicationConfig,
    private val pumpSuperAppCookies: SuperAppCookieSetter,
    private val shouldReplicateCookiesForUrl: CookieDomainMatcher,
    private val dispatchersProvider: SchedulerProvider,
    private val exceptionHandler: ErrorHandler,
    private val addSuperAppParamsToUrl: SuperAppUrlBuilder,
    private val deferPageStatisticsUntilTabOpened: ReloadSignal
) : ViewModel(), ContainerHost<PageState, SgwpIntent> {

    /**
     * Built on first use and reused, so the cookie setup, the copying and the Ready state all get
     * the same URL.
     */
    private val pageUrlLazy = lazy {
        addSuperAppParamsToUrl.buildUrl(Endpoints.url("https://www.portal.example"))
    }

    private val pageUrl
        get() = pageUrlLazy.value

    // Job of the currently running cookie-change collection
    private var contentLoadJob: Job? = null

    // URL of the previously opened page, reported with the next page view
    private val pageTitleFlow = MutableStateFlow<String?>(null)
    /**
     * The error handler is added to the scope so that failures in intents go to it.
     */
    override val container = CoroutineScope(viewModelScope.coroutineContext + exceptionHandler)
        .container<PageState, SgwpIntent>(PageState.Loading) {
            loadContentWithCookies()
        }

    private suspend fun Syntax<PageState, SgwpIntent>.loadContentWithCookies() {
        // Stops and waits for any earlier load before saving this one's job, so only one
        // collection runs at a time.
        contentLoadJob?.cancelAndJoin()
        // This is the job of the current intent, which the next load will cancel.
        contentLoadJob = coroutineContext[Job]
        try {
            // The config is read once per load, and every later change reuses it.
            val cookieConfig = cookieReplicationConfig()
            pumpSuperAppCookies(pageUrl)
            getTCFCookiesChanges().collect {
                replicateCookies(cookieConfig, pageUrl)
                withContext(dispatchersProvider.ioScheduler()) {
                    // The first change moves Loading or Error to Ready with wasFirstPageLoaded
                    // false. Any later change while Ready only posts Reload, so the view reloads
                    // with the new cookies.
                    when (state) {
                        is PageState.Ready -> postSideEffect(SgwpIntent.Reload)
                        is PageState.Loading, is PageState.Error -> reduce {
                            PageState.Ready(
                                cookieConfig.hostsWhitelist,
                                pageUrl,
                                false
                            )
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // ensureActive throws again if this load was cancelled, for example by refresh, so
            // only real failures reach handleException.
            reduce { PageState.Error }
            coroutineContext.ensureActive()
            exceptionHandler.handleException(e)
        }
    }

    fun reportUnhandleableNavigation(url: String, throwable: Throwable) {
        exceptionHandler.handleException(UnhandleableWebNavigationException(url, throwable))
    }

    fun refresh() = intent {
        loadContentWithCookies()
    }

    fun trackNewsOpened(uri: Uri) {
        analytics.onEvent(
            OutboundLinkClickEvent(uri, "SuperAPP - News")
        )
    }

    // Blocks the caller until the cookie replication for the target URL has finished
    fun onNavigation(targetUrl: String) {
        // runBlocking holds the calling thread until the copying ends. A failure in the launched
        // child stays inside supervisorScope and goes to the handler, so it is not thrown out of
        // onNavigation.
        runBlocking(exceptionHandler) {
            supervisorScope {
                launch {
                    val cookiesConfig = cookieReplicationConfig()
                    val shouldReplicateCookies = shouldReplicateCookiesForUrl.matchesDomain(
                        cookieReplicationConfig = cookiesConfig,
                        url = targetUrl
                    )

                    // Cookies are copied only when the target's domain matches the config.
                    if (shouldReplicateCookies) {
                        replicateCookies(
                            config = cookiesConfig,
                            targetUrl = targetUrl
                        )
                    }
                }
            }
        }
    }

    fun onPageFinishedLoading() = intent {
        // Does nothing unless the state is Ready, and sets the flag only once.
        runOn<PageState.Ready> {
            if (!state.wasFirstPageLoaded) {
                reduce { state.copy(wasFirstPageLoaded = true) }
            }
        }
    }

    fun onPageLoadError() = intent {
        // A later cookie change in the running load turns Error back into Ready.
        reduce { PageState.Error }
    }

    fun onPageOpened(uri: Uri, pageTitle: String) {
        // Launched so the caller does not wait on the reload signal. If page A is opened and then
        // page B, A's event carries null as the previous page and B's carries A's URL, provided
        // the launches resume in order.
        viewModelScope.launch(exceptionHandler) {
            deferPageStatisticsUntilTabOpened.awaitReload()
            analytics.onEvent(
                PageViewEvent(uri, pageTitleFlow.value, pageTitle, "SuperAPP - News")
            )
            pageTitleFlow.update { uri.toString() }
        }
    }

}
