/*
 * Shows the TV detail flow for one paid video: a spinner until the details view model reports
 * Success, then a nested navigation graph. The graph starts at the details destination for vodId,
 * and each details entry passes its own id back to the view model. One-shot events from that view
 * model move the graph to the purchase screen or to an agreements screen. The purchase screen
 * waits until the state becomes playable and then removes itself. The agreements screen hands its
 * route data to a second view model and shows a spinner while that model loads. Both view models
 * come from Hilt outside the NavHost, so every destination shares the same two instances.
 */
package pl.wp.qualano.tvod_details.internal.ui

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import androidx.tv.material3.Surface
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import pl.wp.qualano.tvod_details.internal.viewmodel.AtvAgreementsViewModel
import pl.wp.qualano.tvod_details.internal.viewmodel.TVODDetailsViewModel
import pl.wp.qualano.tvod_details.model.rakuten.AgreementData
import tvodevent.TVODDetailsEvent
import tvod.state.TvodDetailsState
import app.tornetro.SimilarTVOD

@Composable
internal fun TVODDetailsRoot(
    modifier: Modifier = Modifier,
    navController: NavHostController = rememberNavController(),
    vodId: Int,
    openLoginFragment: () -> Unit = {},
) {
    // This is called outside the NavHost, so it is scoped to the caller's owner rather than to a
    // back stack entry, and every destination below reads and writes this one instance.
    val viewModel = hiltViewModel<TVODDetailsViewModel>()
    val detailsState by viewModel.state.collectAsState()
    val agreementsViewModel = hiltViewModel<AtvAgreementsViewModel>()
    val atvAgreementsUiState by agreementsViewModel.uiState.collectAsStateWithLifecycle()
    // Binding to state lets the Success branch pass the smart-cast value into the destination
    // lambdas. Each recomposition captures the latest value.
    when (val state = detailsState) {
        is TvodDetailsState.Success -> {
            Surface(modifier = modifier) {
                // This is keyed on Unit, so collection starts once when Success first appears and
                // survives recompositions. It is cancelled only if the state leaves Success and
                // this branch leaves composition.
                LaunchedEffect(key1 = Unit) {
                    viewModel.events.collect { event ->
                        when (event) {
                            is TVODDetailsEvent.NotAuthorized -> navController.navigate(Destinations.BuyTVOD)

                            is TVODDetailsEvent.ShowAgreements -> {
                                // The event's payload is used directly as a typed route, so it
                                // must be the AgreementData type registered further down.
                                navController.navigate(event.agreements)
                            }

                            else -> Unit
                        }
                    }
                }
                NavHost(
                    navController = navController,
                    startDestination = Destinations.TVODDetails(
                        vodId
                    )
                ) {
                    // Each similar-title click pushes another instance of this destination with a
                    // different id, so several can be stacked.
                    composable<Destinations.TVODDetails> { backStackEntry ->
                        val focusRequester = remember { FocusRequester() }
                        val currentBackStackEntry by navController.currentBackStackEntryAsState()
                        LaunchedEffect(Unit) {
                            // This runs whenever this entry enters composition, so the shared view
                            // model follows the id of the entry being shown.
                            viewModel.setVodId(backStackEntry.toRoute<Destinations.TVODDetails>().vodId)
                        }
                        TVODDetailsScreen(
                            modifier = modifier.focusRequester(focusRequester),
                            onBuy = viewModel::onBuy,
                            onPlay = viewModel::onPlay,
                            onMoreDetails = {
                                navController.navigate(Destinations.MoreTVODDetails)
                            },
                            onSimilarClick = { similarTvod: SimilarTVOD ->
                                navController.navigate(
                                    Destinations.TVODDetails(
                                        similarTvod.id
                                    )
                                )
                            },
                            onBackClick = {
                                viewModel.onCloseButtonClick()
                            },
                            state = state,
                        )
                        // Move focus back to the details screen whenever the back stack changes
                        LaunchedEffect(currentBackStackEntry) {
                            // The effect restarts each time the current entry changes, for example
                            // after returning from the more-details or buy screen, so D-pad focus
                            // lands on the details screen again.
                            focusRequester.requestFocus()
                        }
                    }

                    composable<Destinations.MoreTVODDetails> {
                        // It shows the details already held in the enclosing Success state and
                        // loads nothing itself.
                        TVODMoreDetailsScreen(
                            state = state.details,
                        )
                    }

                    composable<Destinations.BuyTVOD> {
                        // This suspends until the shared state is a playable Success and then pops
                        // the buy screen. If the current value already matches, first() returns at
                        // once and the screen closes immediately.
                        LaunchedEffect(Unit) {
                            viewModel.state
                                .filterIsInstance<TvodDetailsState.Success>()
                                .filter { it.isPlayable }
                                .first()
                            navController.navigateUp()
                        }
                        TvodBuyScreen(
                            uiState = state,
                            onBuyClick = {
                                viewModel.onCloseButtonClick()
                                navController.navigateUp()
                            },
                        )
                    }

                    composable<AgreementData> {
                        LaunchedEffect(Unit) {
                            // The typed route is rebuilt from this entry's arguments and handed to
                            // the agreements model once per entry.
                            val agreementData = it.toRoute<AgreementData>()
                            agreementsViewModel.updateAgreementData(agreementData = agreementData)
                        }
                        // While the model is loading, a centered full-screen spinner replaces the
                        // agreements.
                        if (atvAgreementsUiState.isLoading) {
                            Box(modifier = Modifier.fillMaxSize()) {
                                CircularProgressIndicator(modifier = modifier.align(Alignment.Center))
                            }
                        } else {
                            AtvAgreementsScreen(
                                uiState = atvAgreementsUiState,
                                events = agreementsViewModel.events,
                                onAcceptClick = {
                                    agreementsViewModel.acceptAgreements()
                                },
                                onBackClick = {
                                    navController.navigateUp()
                                },
                                qrCode = atvAgreementsUiState.agreementData.url,
                            )
                        }
                    }
                }
            }
        }

        else -> {
            // Any state other than Success shows only a spinner. No NavHost exists yet, so no
            // events are collected and no navigation can happen.
            Surface {
                CircularProgressIndicator(modifier = modifier.align(Alignment.Center))
            }
        }
    }
}
