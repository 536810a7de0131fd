/*
 * Renders the pilot tabs in a horizontal pager whose page order follows PilotTab.entries, and
 * reports the current page to a callback. Users cannot swipe, so only code moves the pager. Each
 * tab body gets a modifier that marks it as a haze source, which lets blur effects sample its
 * content. An extension reports whether the current page or the target page shows an offer button.
 */
package pl.wp.qualano.superapp.pilot.root

import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.hazeSource

@Composable
fun PilotPager(
    pagerState: PagerState,
    hazeState: HazeState,
    onTabSelected: (PilotTab) -> Unit = ::noOpTabSelected,
    epgTab: @Composable (Modifier) -> Unit,
    tvTab: @Composable (Modifier) -> Unit,
    libraryTab: @Composable (Modifier) -> Unit,
) {
    // This effect re-runs on every currentPage change. The page index is used directly as an index
    // into entries, so a page count larger than entries would throw.
    LaunchedEffect(pagerState.currentPage) {
        onTabSelected(PilotTab.entries[pagerState.currentPage])
    }
    // With three tabs, keeping two pages beyond the viewport leaves every tab composed off screen.
    HorizontalPager(
        state = pagerState,
        beyondViewportPageCount = 2,
        userScrollEnabled = false,
    ) { page ->
        when (PilotTab.entries[page]) {
            PilotTab.TV -> Scaffold {
                tvTab(Modifier.hazeSource(hazeState))
            }

            PilotTab.EPG -> Scaffold {
                epgTab(Modifier.hazeSource(hazeState))
            }

            // Unlike TV and EPG, this tab is not wrapped in a Scaffold.
            PilotTab.VOD -> libraryTab(
                Modifier.hazeSource(hazeState)
            )
        }
    }
}

private fun noOpTabSelected(@Suppress("unused") tab: PilotTab) {
}

/**
 * True when either pager position read here lands on a tab with an offer button.
 */
fun PagerState.isOrWillBeOnPageWithOfferButton(): Boolean =
    PilotTab.hasOfferButtonAt(currentPage) || PilotTab.hasOfferButtonAt(targetPage)
