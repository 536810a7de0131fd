/*
 * Lays out the pilot root as a scaffold with an optional app bar, a tab row and a pager, plus a
 * fading offer button in the centre floating-action slot. A single pager state drives everything,
 * and each tab's ordinal is its page index. The tab row, play-channel callback and external tab
 * channel all move the pager by that ordinal, and the offer button watches the pager to decide
 * when to show. The three tab contents are supplied by the caller and forwarded to the pager.
 */
package pl.wp.qualano.superapp.pilot.root

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.FabPosition
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.rememberHazeState
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.launch

/**
 * Root pilot screen: app bar, tab row and pager, with the offer button shown
 * as the scaffold's floating action button.
 *
 * @param modifier Modifier to be applied to the screen
 */
@SuppressLint("UnusedMaterial3ScaffoldPaddingParameter")
@Composable
fun PilotScreen(
    modifier: Modifier = Modifier,
    hazeState: HazeState = rememberHazeState(),
    hasHeader: Boolean = false,
    hasFooter: Boolean = false,
    onAppBarAction: () -> Unit = {},
    onTabAction: () -> Unit = {},
    onOfferAction: () -> Unit = {},
    contentPadding: PaddingValues = PaddingValues(),
    onTabSelected: (PilotTab) -> Unit = {},
    pageContent: @Composable (modifier: Modifier, onPlayChannel: () -> Unit) -> Unit = { _, _ -> },
    overlayContent: @Composable (modifier: Modifier) -> Unit = {},
    footerContent: @Composable (modifier: Modifier) -> Unit = {},
    tabRequests: ReceiveChannel<PilotTab>? = null,
) {
    // The page count is read from PilotTab.entries, so adding a tab adds a page without further
    // changes here.
    val pagerState = rememberPagerState(
        initialPage = PilotTab.default.ordinal,
        pageCount = PilotTab.entries::size,
    )
    // A tab the app asks for (a link's route) is shown at once.
    LaunchedEffect(tabRequests) {
        // The loop suspends on the channel until it closes, and jumps without animation; a null
        // channel does nothing. A new channel instance restarts the effect, because it is the
        // effect's key.
        tabRequests?.let { for (tab in it) pagerState.scrollToPage(tab.ordinal) }
    }
    // Tab taps and play-channel clicks launch their animated scrolls from this composition-bound
    // scope, which is cancelled when the screen leaves composition.
    val scope = rememberCoroutineScope()
    // Playing a channel switches the pager to the TV tab
    val onPlayChannel: () -> Unit = {
        scope.launch { pagerState.animateScrollToPage(PilotTab.TV.ordinal) }
    }
    // When hasHeader is true, both the app bar and the tab row are omitted.
    Scaffold(
        modifier = modifier,
        topBar = {
            if (!hasHeader) {
                // The app bar's settings slot receives onOfferAction, and its login slot receives
                // onAppBarAction.
                PilotAppBar(
                    modifier = Modifier.testTag("PilotScreen_AppBar"),
                    onNavigateToSettings = onOfferAction,
                    onNavigateToLogin = onAppBarAction,
                )
            }
        },
        floatingActionButton = {
            AnimatedVisibility(
                visible = pagerState.isOrWillBeOnPageWithOfferButton() && !hasHeader && !hasFooter,
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                // The bottom padding lifts the button by the caller's contentPadding, keeping it
                // above whatever the caller draws at the bottom.
                OfferButton(
                    modifier = Modifier
                        .testTag("PilotScreen_OfferButton")
                        .padding(
                            bottom = contentPadding.calculateBottomPadding(),
                        ),
                    hazeState = hazeState,
                    onClick = onTabAction,
                )
            }
        },
        floatingActionButtonPosition = FabPosition.Center,
    ) { childInnerPadding ->
        Column(
            modifier = Modifier.padding(
                top = childInnerPadding.calculateTopPadding(),
                bottom = contentPadding.calculateBottomPadding(),
            ),
        ) {
            // Tapping a tab only animates the pager; the caller's onTabSelected is handed to
            // PilotPager instead.
            if (!hasHeader) {
                PilotTabRow(
                    modifier = Modifier.testTag("PilotScreen_TabRow"),
                    selectedTab = pagerState.currentPage,
                    onTabSelected = { index ->
                        scope.launch { pagerState.animateScrollToPage(index) }
                    },
                )
            }

            // Only the EPG tab receives onPlayChannel, so only its content can switch the pager to
            // TV.
            PilotPager(
                pagerState = pagerState,
                hazeState = hazeState,
                onTabSelected = onTabSelected,
                epgTab = { modifier ->
                    pageContent(modifier, onPlayChannel)
                },
                tvTab = { modifier ->
                    overlayContent(modifier)
                },
                libraryTab = { modifier ->
                    footerContent(modifier)
                },
            )
        }
    }
}
