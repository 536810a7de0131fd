/*
 * Shows a web-based content screen inside a Compose Scaffold, and the body depends on the view
 * model's page state: a loading card, a network error card with retry, or a WebView drawn into a
 * haze source. The model's state and its Reload side effect drive the WebView, while the WebView's
 * callbacks report navigation, page changes, finished loads and errors back to the model. Back
 * presses from the system and from the app bar both go through handleNetworkAction. When the
 * network is available it steps the WebView back, and otherwise it reports a load error. The app
 * bar shows a back arrow instead of the logo once the WebView has history.
 */
package pl.wp.qualano.superapp.sgwp

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.hilt.navigation.compose.hiltViewModel
import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.hazeSource
import dev.chrisbanes.haze.rememberHazeState
import app.networkerror.NetworkErrorCard
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect
import pl.wp.qualano.compose_util.NetworkState
import pl.wp.qualano.compose_util.rememberNetworkState
import pl.wp.qualano.superapp.R
import pl.wp.qualano.superapp.web_service.ui.LoadingCard
import pl.wp.qualano.superapp.web_service.ui.NavigationStrategy
import pl.wp.qualano.superapp.web_service.ui.WebView
import pl.wp.qualano.superapp.web_service.ui.WebViewCommands
import pl.wp.qualano.superapp.web_service.ui.WebViewFactory
import pl.wp.qualano.superapp.web_service.ui.rememberWebViewState

/**
 * The Scaffold's inner padding is used only in the Ready branch, and only its top value is taken
 * from it.
 */
@SuppressLint("UnusedMaterial3ScaffoldPaddingParameter", "SetJavaScriptEnabled")
@Composable
internal fun SGWPScreen(
    modifier: Modifier = Modifier,
    hazeState: HazeState = rememberHazeState(),
    contentPadding: PaddingValues = PaddingValues(),
    onSettingsClick: () -> Unit = {},
    isBackHandlerEnabled: Boolean = true,
    model: SGWPViewModel = hiltViewModel(),
    webViewFactory: (Context) -> WebView = WebViewFactory,
) {
    val pageState by model.collectAsState()
    val webViewState = rememberWebViewState()
    // Mirrors the WebView's history through onCanGoBackChange, and is reset to false whenever the
    // factory builds a new WebView.
    var canGoBack by remember { mutableStateOf(false) }
    val networkState = rememberNetworkState()
    // Wrapping the parameter lets the remembered derivedStateOf below see the latest value without
    // being recreated.
    val isBackHandlerEnabledState by rememberUpdatedState(isBackHandlerEnabled)

    // All three conditions must hold. For example, a Ready page with history but
    // isBackHandlerEnabled false gives false, so the logo stays and system back is not
    // intercepted.
    val showWebView by remember {
        derivedStateOf {
            canGoBack && pageState is PageState.Ready && isBackHandlerEnabledState
        }
    }
    // Recreated when connectivity changes. handleNetworkAction also reads the state at the moment
    // it is called.
    val onBack = remember(webViewState, model, networkState.value) {
        {
            handleNetworkAction(
                webViewState = webViewState,
                model = model,
                networkState = networkState,
            )
        }
    }

    // Reload is the only side effect handled, and it reloads the current WebView page.
    model.collectSideEffect { sideEffect ->
        when (sideEffect) {
            is SgwpIntent.Reload -> webViewState.reload()
        }
    }

    // When disabled, the back press falls through to outer handlers instead of the WebView.
    BackHandler(enabled = showWebView) {
        onBack()
    }

    Scaffold(
        modifier = modifier,
        topBar = {
            val state = pageState
            SGWPAppBar(
                hideLogo = showWebView,
                showBack = state is PageState.Ready && state.wasFirstPageLoaded,
                onBackClick = { onBack() },
                onLogoClick = {
                    webViewState.reload()
                    webViewState.clearHistory()
                },
                onSettingsClick = onSettingsClick,
            )
        },
    ) { childInnerPadding ->
        when (val state = pageState) {
            is PageState.Loading -> LoadingCard(Modifier)
            is PageState.Error -> NetworkErrorCard(onRefreshClick = { model.refresh() })
            is PageState.Ready -> Box(
                modifier = Modifier
                    .padding(
                        top = childInnerPadding.calculateTopPadding(),
                        bottom = contentPadding.calculateBottomPadding(),
                    )
                    .hazeSource(state = hazeState)
                    .fillMaxSize(),
            ) {
                // The WebView stays composed while the first page loads, so loading continues
                // underneath the overlay card.
                WebView(
                    modifier = Modifier.fillMaxSize(),
                    state = webViewState,
                    url = state.url,
                    onNavigation = {
                        model.onNavigation(targetUri.toString())
                        val host = targetUri.host
                        if (host != null) {
                            // Whitelisted hosts load inside the WebView, and any other host is
                            // handed to the system. For example, a host the whitelist does not
                            // match gives HANDLE_BY_SYSTEM. A URI without a host leaves
                            // navigationStrategy unchanged and is not tracked.
                            navigationStrategy = if (state.whitelist.matches(host)) {
                                NavigationStrategy.CONTINUE_NAVIGATION
                            } else {
                                NavigationStrategy.HANDLE_BY_SYSTEM
                            }
                            // Only navigations handed to the system are tracked as opened news,
                            // after the model has already been told about the navigation.
                            if (navigationStrategy == NavigationStrategy.HANDLE_BY_SYSTEM) {
                                model.trackNewsOpened(targetUri)
                            }
                        }
                    },
                    onCanGoBackChange = { canGoBack = it },
                    onPageLoadError = model::onPageLoadError,
                    factory = { context ->
                        // A freshly created WebView has no history yet.
                        canGoBack = false
                        webViewFactory(context)
                    },
                    onPageChanged = { page -> model.onPageOpened(page.uri, page.title) },
                    onPageFinished = model::onPageFinishedLoading,
                    onError = { url, throwable -> model.reportUnhandleableNavigation(url.toString(), throwable) },
                )
                // Covers the WebView until the state reports that the first page has loaded.
                if (!state.wasFirstPageLoaded) {
                    LoadingCard(Modifier)
                }
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun SGWPAppBar(
    hideLogo: Boolean,
    showBack: Boolean,
    onBackClick: () -> Unit,
    onLogoClick: () -> Unit,
    onSettingsClick: () -> Unit,
) {
    // Uses a fixed dark container colour rather than the theme's colour.
    TopAppBar(
        title = {
            if (hideLogo.not()) {
                // Hidden while the back arrow is shown, so the logo and the arrow never appear
                // together.
                Image(
                    painter = painterResource(R.drawable.logo_superapp_wp),
                    contentDescription = null,
                    modifier = Modifier
                        .testTag("SGWP_WP_LOGO")
                        .then(
                            if (showBack) {
                                Modifier.clickable(onClick = onLogoClick)
                            } else {
                                Modifier
                            },
                        ),
                )
            }
        },
        navigationIcon = {
            if (hideLogo) {
                // Shown only when hideLogo is true, which happens when the back handler is active.
                IconButton(
                    onClick = onBackClick,
                    modifier = Modifier.testTag("SGWP_BACK_BUTTON"),
                ) {
                    Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                }
            }
        },
        actions = {
            IconButton(
                onClick = onSettingsClick,
            ) {
                Icon(imageVector = Icons.Filled.Settings, contentDescription = null)
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = Color(0xFF1B1C21)),
    )
}

/**
 * Reads the value at call time, so a cached onBack lambda still acts on the current connectivity.
 */
private fun readNetworkState(networkState: State<NetworkState>): NetworkState = networkState.value

private fun handleNetworkAction(
    webViewState: WebViewCommands,
    model: SGWPViewModel,
    networkState: State<NetworkState>,
) {
    // Branches only on the two listed states.
    when (readNetworkState(networkState)) {
        NetworkState.AVAILABLE -> webViewState.goBack()
        // Reports a page load error to the model instead of navigating back.
        NetworkState.UNAVAILABLE -> model.onPageLoadError()
    }
}
