/*
 * Shows the OpenFM web player as one screen driven by the view model's state: a loading card, a
 * network error card with a retry, or the web page once the state is Ready. The page reports
 * playback state and track metadata to the view model through a JavaScript bridge. The view model
 * reacts with side effects that reload the page or pass user intents into it through the shared
 * web view state. A media session controller is created when the screen enters composition and
 * released when it leaves, while the player itself is released only when the lifecycle owner is
 * destroyed.
 */
package pl.wp.qualano.superapp.openfm

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.hazeSource
import dev.chrisbanes.haze.rememberHazeState
import app.networkerror.NetworkErrorCard
import app.ui.OnLifecycleOwnerDestroy
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect
import pl.wp.qualano.superapp.openfm.OpenFMIntent.Reload
import pl.wp.qualano.superapp.openfm.OpenFMIntent.UserIntentAction
import pl.wp.qualano.superapp.openfm.OpenFMUiState.Error
import pl.wp.qualano.superapp.openfm.OpenFMUiState.Loading
import pl.wp.qualano.superapp.openfm.OpenFMUiState.Ready
import pl.wp.qualano.superapp.web_service.ui.WebView as SuperAppWebView
import pl.wp.qualano.superapp.web_service.ui.LoadingCard
import pl.wp.qualano.superapp.web_service.ui.rememberWebViewState

@SuppressLint("UnusedMaterial3ScaffoldPaddingParameter", "SetJavaScriptEnabled")
@Composable
@OptIn(ExperimentalMaterial3Api::class)
internal fun OpenFMScreen(
    modifier: Modifier = Modifier,
    hazeState: HazeState = rememberHazeState(),
    model: OpenFMViewModel = hiltViewModel(),
    contentPadding: PaddingValues = PaddingValues(),
    onBackClick: () -> Unit = {},
    webViewFactory: (Context) -> WebView = { WebView(it) },
) {
    // The same state instance has to reach both the side-effect handler and SuperAppWebView, so
    // that reload and sendIntent act on the page that is actually shown.
    val webViewState = rememberWebViewState()
    val uiState by model.collectAsState()

    // This is the composition's current context, handed to createController.
    val applicationContext = LocalContext.current

    // The Unit key means the controller is created once per entry into composition and not on
    // every recomposition; the returned result releases it on exit.
    DisposableEffect(Unit) {
        val controllerHolder = model.initializeMediaSessionNotification.createController(applicationContext)
        PlayerBridgeDisposable(controllerHolder)
    }

    // This is kept apart from the DisposableEffect above, so leaving composition releases only the
    // controller, and the player is released only when the lifecycle owner is destroyed.
    OnLifecycleOwnerDestroy {
        model.releasePlayer()
    }

    // Side effects are handled only while the lifecycle is at least CREATED; each one is either a
    // page reload or a user intent forwarded into the page.
    model.collectSideEffect(lifecycleState = Lifecycle.State.CREATED) { sideEffect ->

        when (sideEffect) {
            is Reload -> webViewState.reload()
            is UserIntentAction -> webViewState.sendIntent(sideEffect.userIntent)
        }
    }

    // The top bar is always shown, and the body switches on uiState; in the Error state the retry
    // button calls model.refresh.
    Scaffold(
        modifier = modifier,
        topBar = {
            OpenFMAppBar(onBackClick = onBackClick)
        },
    ) { childInnerPadding ->

        when (val state = uiState) {

            is Loading -> LoadingCard(modifier = Modifier)

            is Error -> NetworkErrorCard(onRefreshClick = { model.refresh() })

            is Ready -> {
                // The top padding clears the app bar, and the bottom padding comes from the
                // caller; hazeSource makes this content the source that haze effects sharing
                // hazeState draw from.
                Box(
                    modifier = Modifier
                        .padding(
                            top = childInnerPadding.calculateTopPadding(),
                            bottom = contentPadding.calculateBottomPadding(),
                        )
                        .hazeSource(state = hazeState)
                        .fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    // The page reaches OpenFMWebInterface under the name "superapp", and its
                    // callbacks feed playback and metadata changes straight into the view model;
                    // load, finish and navigation errors are reported separately.
                    SuperAppWebView(
                        modifier = Modifier.fillMaxSize(),
                        state = webViewState,
                        url = state.url,
                        onPageLoadError = { model.onPageLoadError() },
                        onPageFinished = { model.onPageFinishedLoading() },
                        jsInterfaces = mapOf(
                            "superapp" to OpenFMWebInterface(
                                onPlaybackStateChange = model::onPlaybackStateChanged,
                                onMetadataChange = model::onMetadataReceived,
                            ),
                        ),
                        factory = webViewFactory,
                        onError = { uri, throwable ->
                            model.onWebNavigationError(uri.toString(), throwable)
                        },
                    )

                    // Because a Box draws later children on top, the loading card covers the web
                    // view until the first page has loaded, while the page keeps loading
                    // underneath.
                    if (!state.wasFirstPageLoaded) {
                        LoadingCard(Modifier)
                    }
                }
            }
        }
    }
}

@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun OpenFMAppBar(
    onBackClick: () -> Unit = {},
) {
    // The container is transparent so that the gradient set through the modifier shows behind the
    // title and the close action.
    TopAppBar(
        title = {
            Text(text = "Open FM")
        },
        modifier = Modifier.background(
            Brush.verticalGradient(
                listOf(
                    Color(0xFF120038),
                    Color(0xFF0E0C18),
                ),
            ),
        ),
        actions = {
            IconButton(onClick = onBackClick) {
                Icon(imageVector = Icons.Filled.Close, contentDescription = null)
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = Color.Transparent,
        ),
    )
}
