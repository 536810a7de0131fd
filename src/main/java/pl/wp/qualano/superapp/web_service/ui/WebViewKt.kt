/*
 * Shows an Android WebView inside Compose and keeps it in step with the composable's arguments:
 * its settings, its JavaScript interfaces and the URL it loads. Callers control it through a
 * command channel. AndroidView's factory builds the view through createWebView, which starts a
 * coroutine that reads commands from the channel. On each update, updateWebView reapplies the
 * arguments. On release, releaseWebView cancels that coroutine and then destroys the view.
 * Callback lambdas are copied onto the shared client by LaunchedEffect blocks keyed on each
 * lambda.
 */
package pl.wp.qualano.superapp.web_service.ui

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.View
import android.webkit.WebView
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.viewinterop.AndroidView
import components.AnimatedNoNetworkBar
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Compares against remembered state, so unchanged values cause no work. For example, with
 * currentUrl holding "a", recomposing with url "a" skips loadUrl, while url "b" loads it and
 * stores "b".
 */
private fun WebView.updateWebView(
    refInterfaces: Ref.ObjectRef<Map<String, Any>>,
    javascriptInterfaces: Map<String, Any>,
    url: String,
    javaScriptEnabled: Boolean,
    domStorageEnabled: Boolean,
    currentUrl: MutableState<String>,
) {
    settings.apply {
        this.javaScriptEnabled = javaScriptEnabled
        this.domStorageEnabled = domStorageEnabled
    }
    if (refInterfaces.element != javascriptInterfaces) {
        // Removes every name from the previous map before adding the new ones, so names dropped
        // from the map are no longer exposed to pages.
        refInterfaces.element.keys.forEach { removeJavascriptInterface(it) }
        javascriptInterfaces.forEach { (name, wrapper) -> addJavascriptInterface(wrapper, name) }
        refInterfaces.element = javascriptInterfaces
    }
    // currentUrl is only written here, so navigation inside the page does not change it, and
    // passing the same url again does not reload the page.
    if (currentUrl.value != url) {
        loadUrl(url)
        currentUrl.value = url
    }
}

@Composable
internal fun rememberWebViewState(): WebViewCommands = remember { WebViewCommandChannel() }

private fun createWebView(
    factory: (Context) -> WebView,
    client: CustomWebViewClient,
    scope: CoroutineScope,
    state: WebViewCommandChannel,
    cancelCommands: MutableState<() -> Unit>,
    context: Context,
): WebView =
    factory(context).apply {
        webViewClient = client
        // Runs each command on the view in the order received, until the job is cancelled.
        val job = scope.launch {
            for (command in state.events) {
                when (command) {
                    is WebViewEvent.Reload -> reload()
                    is WebViewEvent.EvaluateJavascript -> evaluateJavascript(command.script, null)
                    is WebViewEvent.ScrollToTop -> pageUp(true)
                    is WebViewEvent.GoBack -> goBack()
                    is WebViewEvent.ClearHistory -> clearHistory()
                }
            }
        }
        // Stops consuming commands once the view is released
        cancelCommands.value = { job.cancel() }
        // Uses a hardware layer and pre-rasters offscreen content.
        configureWebView(this)
    }

private fun configureWebView(webView: WebView) {
    webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
    webView.settings.offscreenPreRaster = true
}

/**
 * Cancels command handling first, so no command reaches the view after it is destroyed.
 * Destruction is posted to the view's queue, so it runs after this release callback returns.
 */
private fun releaseWebView(cancelCommands: MutableState<() -> Unit>, webView: WebView) {
    cancelCommands.value()
    webView.post {
        webView.destroyWebView()
    }
}

/**
 * Stops loading and clears history and cache, including disk files because of the true argument,
 * before destroy.
 */
private fun WebView.destroyWebView() {
    stopLoading()
    removeAllViews()
    clearHistory()
    clearCache(true)
    destroy()
}

@SuppressLint("SetJavaScriptEnabled")
@Composable
internal fun WebView(
    modifier: Modifier = Modifier,
    state: WebViewCommands = rememberWebViewState(),
    url: String,
    onNavigation: NavigationScope.() -> Unit = {},
    onCanGoBackChange: (Boolean) -> Unit = {},
    onPageLoadError: () -> Unit = {},
    javaScriptEnabled: Boolean = true,
    domStorageEnabled: Boolean = true,
    jsInterfaces: Map<String, Any> = emptyMap(),
    factory: (Context) -> WebView = { context -> WebView(context) },
    onPageChanged: (PageInfo) -> Unit = { },
    onPageFinished: () -> Unit = { },
    onError: (Uri, Throwable) -> Unit = { _: Uri, _: Throwable -> },
) {
    // The cast fails for any WebViewCommands not created by rememberWebViewState.
    val webViewState = state as WebViewCommandChannel
    val webViewClient = remember { CustomWebViewClient() }
    // A plain Ref rather than Compose state, so replacing the installed map does not trigger
    // recomposition.
    val refInterfaces = remember { Ref.ObjectRef<Map<String, Any>>().apply { element = emptyMap() } }
    val currentUrl = remember { mutableStateOf("") }
    // Holds a no-op until createWebView stores the real cancel action.
    val cancelCommands = remember { mutableStateOf<() -> Unit>({ }) }
    // Each effect restarts when its lambda instance changes and stores the new lambda on the
    // client. Until the first effects run, the client keeps whatever callbacks it had.
    LaunchedEffect(onNavigation) { webViewClient.onNavigate = onNavigation }
    LaunchedEffect(onCanGoBackChange) { webViewClient.onCanGoBackChanged = onCanGoBackChange }
    LaunchedEffect(onPageChanged) { webViewClient.onPageLoaded = onPageChanged }
    LaunchedEffect(onPageLoadError) { webViewClient.onErrorPage = onPageLoadError }
    LaunchedEffect(onPageFinished) { webViewClient.onLoadFinished = onPageFinished }
    LaunchedEffect(onError) { webViewClient.onIntentFailed = onError }
    val coroutineScope = rememberCoroutineScope()
    Box(modifier = modifier) {
        AndroidView(
            factory = { context ->
                createWebView(
                    factory,
                    webViewClient,
                    coroutineScope,
                    webViewState,
                    cancelCommands,
                    context
                )
            },
            modifier = Modifier
                .fillMaxSize()
                .testTag("WebView"),
            update = { view ->
                view.updateWebView(
                    refInterfaces,
                    jsInterfaces,
                    url,
                    javaScriptEnabled,
                    domStorageEnabled,
                    currentUrl
                )
            },
            onRelease = { view -> releaseWebView(cancelCommands, view) },
        )
        // Drawn over the WebView at the bottom. It slides in and out by its own full height.
        AnimatedNoNetworkBar(
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = slideInVertically(initialOffsetY = { it }),
            exit = slideOutVertically(targetOffsetY = { it }),
        )
    }
}

/**
 * A full-size placeholder with the surface color and a centered progress indicator, tagged for
 * tests.
 */
@Composable
fun LoadingCard(
    modifier: Modifier,
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface)
            .testTag("loading_card"),
    ) {
        CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
    }
}
