/*
 * Hosts the app's top-level pages in a horizontal pager that the user can't swipe, switched by a
 * bottom navigation bar or by requests from RootViewModel. The chosen page index is stored in
 * SharedPreferences and read back as the pager's starting page. Each settled page goes to the view
 * model, then to storage, then to the onPage callback. A bottom sheet holding the footer slot is
 * opened and closed by the search action that the watch page's overlay receives.
 */
package pl.wp.qualano.superapp

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import dev.chrisbanes.haze.HazeDefaults
import dev.chrisbanes.haze.HazeInputScale
import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.hazeEffect
import dev.chrisbanes.haze.rememberHazeState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.launch
import pl.wp.qualano.dialog_notification.NotificationDialogFeature
import pl.wp.qualano.superapp.openfm.OpenFMScreen
import pl.wp.qualano.superapp.pilot.root.PilotTab
import pl.wp.qualano.superapp.pilot.root.PilotScreen
import pl.wp.qualano.superapp.root.model.SuperAppPage
import pl.wp.qualano.superapp.root.viewmodel.RootViewModel
import pl.wp.qualano.superapp.sgwp.SGWPScreen
import pl.wp.qualano.compose_util.setImageResourceId

/**
 * Callers fill the header, top, bottom, footer and listen slots and the callbacks; every callback
 * defaults to a no-op. The listen slot defaults to OpenFMScreen wired to onBackClicked.
 */
@OptIn(ExperimentalMaterial3Api::class)
@SuppressLint("UnusedMaterial3ScaffoldPaddingParameter")
@Composable
fun SuperApp(
    modifier: Modifier = Modifier,
    isExpanded: Boolean = false,
    isEnabled: Boolean = false,
    onItemSelected: () -> Unit = ::noOpAction,
    onTabSelected: () -> Unit = ::noOpAction,
    onBackClicked: () -> Unit = ::noOpAction,
    onPilotTab: (PilotTab) -> Unit = ::onPilotTabSelected,
    header: @Composable (Modifier, onPlayChannel: () -> Unit) -> Unit = { _, _ -> },
    topContent: @Composable (Modifier, onOpenSearch: () -> Unit) -> Unit = { _, _ -> },
    bottomContent: @Composable (Modifier) -> Unit = { _ -> },
    footer: @Composable (Modifier) -> Unit = { _ -> },
    listenContent: @Composable (Modifier, HazeState, PaddingValues) -> Unit = { contentModifier, contentHazeState, contentPadding ->
        OpenFMScreen(
            modifier = contentModifier,
            hazeState = contentHazeState,
            contentPadding = contentPadding,
            onBackClick = onBackClicked,
        )
    },
    onPage: (SuperAppPage) -> Unit = ::onPageChange,
    pilotTabRequests: ReceiveChannel<PilotTab>? = null,
) {
    val model: RootViewModel = hiltViewModel()
    // The array follows enum declaration order, so pager index i is always entries[i]; the
    // ordinal-based scroll below depends on this.
    val pages = remember { SuperAppPage.entries.toTypedArray() }
    val context = LocalContext.current
    // Remembered so the preferences are looked up once, not on every recomposition.
    val prefs = remember { context.getSharedPreferences("SuperAppPrefs", Context.MODE_PRIVATE) }

    // Load saved tab index, default to 0
    val savedIndex = remember { prefs.getInt("selectedTabIndex", 0) }

    // The saved index is only the initial page; later changes reach the pager through its own
    // scroll calls.
    val pagerState = rememberPagerState(initialPage = savedIndex, pageCount = { pages.size })

    // Scroll to every page the view model asks for
    LaunchedEffect(model) {
        // Suspends until the view model sends a page, then jumps there with no animation, unlike a
        // navigation bar tap. Keyed on model, so the loop restarts only if the view model instance
        // changes.
        for (page in model.pageChangeRequests) {
            pagerState.scrollToPage(page.ordinal)
        }
    }

    val scope = rememberCoroutineScope()
    // The pages receive this state and the navigation bar's haze effect reads from it, which is
    // what blurs page content behind the bar.
    val hazeState = rememberHazeState()

    // The sheet starts hidden, and skipHiddenState = false lets it return to hidden, which
    // openSearchSheet needs in order to close it.
    val scaffoldState =
        rememberBottomSheetScaffoldState(
            rememberStandardBottomSheetState(
                initialValue = SheetValue.Hidden,
                skipHiddenState = false,
            ),
        )

    // Reaches the sheet only through topContent, which is shown as the watch page's overlay.
    val onOpenSearch: () -> Unit = { openSearchSheet(scope, scaffoldState) }

    // Keyed on settledPage, so it runs once after a scroll ends and also on first composition with
    // the restored page. Example: a tap from page 0 to page 2 reports only page 2, not the page
    // passed mid-animation.
    LaunchedEffect(pagerState.settledPage) {
        model.setCurrentPage(pages[pagerState.settledPage])

        // Save the current selected tab index
        prefs.edit().putInt("selectedTabIndex", pagerState.settledPage).apply()

        onPage(pages[pagerState.settledPage])
    }

    // Sheet content is the footer slot; while the sheet is shown it peeks 500dp tall.
    BottomSheetScaffold(
        sheetContent = { footer(Modifier) },
        modifier = modifier.testTag("SuperApp"),
        scaffoldState = scaffoldState,
        sheetPeekHeight = 500.dp,
    ) {
        // Only this inner Scaffold's padding reaches the pages. The outer sheet scaffold's padding
        // is ignored, which the lint suppression on SuperApp covers.
        Scaffold(
            bottomBar = {
                if (!isExpanded) {
                    // When isExpanded is true there is no bottom bar, so innerPadding doesn't
                    // reserve space for one.
                    NavigationBar(
                        modifier =
                            Modifier
                                .hazeEffect(
                                    hazeState,
                                    HazeDefaults.style(
                                        backgroundColor = MaterialTheme.colorScheme.surface,
                                        blurRadius = 16.dp,
                                    ),
                                ) {
                                    // The blur samples content scaled to 0.8.
                                    inputScale = HazeInputScale.Fixed(0.8f)
                                }
                                .testTag("SuperApp_BottomNavigationBar"),
                        contentColor = MaterialTheme.colorScheme.onSurface,
                    ) {
                        // Selection follows currentPage, which changes during an animated scroll.
                        // settledPage, used for saving, changes only once the scroll ends.
                        pages.forEachIndexed { index, page ->
                            val selected = pagerState.currentPage == index
                            // The indicator is transparent, so selection shows only through the
                            // selected icon variant, a bold label and full opacity, versus 0.8
                            // alpha when unselected.
                            NavigationBarItem(
                                selected = selected,
                                onClick = { scope.launch { pagerState.animateScrollToPage(index) } },
                                icon = {
                                    val iconResId = if (selected) page.iconSelectedResId else page.iconResId
                                    Icon(
                                        painter = painterResource(iconResId),
                                        contentDescription = stringResource(page.labelResId),
                                        modifier = Modifier.setImageResourceId(iconResId),
                                    )
                                },
                                modifier = Modifier.alpha(if (selected) 1.0f else 0.8f),
                                label = {
                                    Text(
                                        text = stringResource(page.labelResId),
                                        fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                                        textAlign = TextAlign.Center,
                                    )
                                },
                                colors =
                                    NavigationBarItemDefaults.colors(
                                        selectedIconColor = MaterialTheme.colorScheme.onSurface,
                                        indicatorColor = Color.Transparent,
                                        unselectedIconColor = MaterialTheme.colorScheme.onSurface,
                                    ),
                            )
                        }
                    }
                }
            },
        ) { innerPadding: PaddingValues ->
            NotificationDialogFeature()
            // With user swiping off, only taps and view model requests move the pager. Up to two
            // pages on each side stay composed, so their state survives switching.
            HorizontalPager(
                state = pagerState,
                beyondViewportPageCount = 2,
                userScrollEnabled = false,
            ) { page: Int ->
                when (pages[page]) {
                    SuperAppPage.WATCH -> {
                        // isExpanded sets hasHeader and isEnabled sets hasFooter. header,
                        // topContent and bottomContent are adapted to the page, overlay and footer
                        // slots PilotScreen expects.
                        PilotScreen(
                            hazeState = hazeState,
                            hasHeader = isExpanded,
                            hasFooter = isEnabled,
                            onAppBarAction = onItemSelected,
                            onTabAction = onTabSelected,
                            onOfferAction = onBackClicked,
                            contentPadding = innerPadding,
                            onTabSelected = onPilotTab,
                            pageContent = { contentModifier, onPlayChannel -> header(contentModifier, onPlayChannel) },
                            overlayContent = { contentModifier -> topContent(contentModifier, onOpenSearch) },
                            footerContent = { contentModifier -> bottomContent(contentModifier) },
                            tabRequests = pilotTabRequests,
                        )
                    }
                    SuperAppPage.READ -> {
                        // Pages beside the current one stay composed, so the back handler is
                        // enabled only while this page is the one showing.
                        SGWPScreen(
                            modifier = Modifier,
                            hazeState = hazeState,
                            contentPadding = innerPadding,
                            onSettingsClick = onBackClicked,
                            isBackHandlerEnabled = pagerState.currentPage == page,
                        )
                    }
                    SuperAppPage.LISTEN -> {
                        // Unless the caller overrides it, this shows OpenFMScreen with the shared
                        // haze state and padding.
                        listenContent(Modifier, hazeState, innerPadding)
                    }
                }
            }
        }
    }
}

// Open or close the sheet based on its current state
@OptIn(ExperimentalMaterial3Api::class)
private fun openSearchSheet(
    scope: CoroutineScope,
    scaffoldState: BottomSheetScaffoldState,
) {
    // Works as a toggle: any visible state, partly or fully expanded, hides the sheet, and a
    // hidden sheet expands fully rather than to its peek height.
    scope.launch {
        if (scaffoldState.bottomSheetState.isVisible) {
            scaffoldState.bottomSheetState.hide()
        } else {
            scaffoldState.bottomSheetState.expand()
        }
    }
}

/**
 * Default for the plain callbacks, so callers pass only the ones they handle.
 */
private fun noOpAction() = Unit

/**
 * Default onPage; the settled-page effect still updates the view model and storage without it.
 */
private fun onPageChange(page: SuperAppPage) = Unit

/**
 * Default onPilotTab, passed on to PilotScreen as its onTabSelected.
 */
private fun onPilotTabSelected(tab: PilotTab) = Unit
