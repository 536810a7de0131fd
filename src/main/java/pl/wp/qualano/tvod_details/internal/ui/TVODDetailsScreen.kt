/*
 * Lays out an already loaded TVOD in one column with 48 dp padding: a title and a description cut
 * to three lines, a one-line credits table, a row of action buttons and, when available, a row of
 * poster buttons. Every user action, including system back, goes to a lambda the caller passes in.
 * The screen keeps no state of its own, so it recomposes purely from the given
 * TvodDetailsState.Success.
 */
package pl.wp.qualano.tvod_details.internal.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Button
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.tornetro.SimilarTVOD
import coil3.compose.AsyncImage
import resources.R
import tvod.state.SimilarTvodsState
import tvod.state.TvodDetailsState

/**
 * The TVOD's details: title, description and credits, then play when the user may play it, buy
 * otherwise, and more details; the similar TVODs follow, each opening its own details.
 */
@Composable
internal fun TVODDetailsScreen(
    modifier: Modifier = Modifier,
    onBuy: () -> Unit,
    onPlay: () -> Unit,
    onMoreDetails: () -> Unit,
    onSimilarClick: (SimilarTVOD) -> Unit,
    onBackClick: () -> Unit,
    state: TvodDetailsState.Success,
) {
    // While this screen is in composition, system back calls onBackClick instead of the default
    // back handling.
    BackHandler(onBack = onBackClick)
    Column(modifier = modifier.padding(48.dp)) {
        Text(text = state.details.title, style = MaterialTheme.typography.headlineMedium)
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = state.details.description,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = MaterialTheme.typography.bodyMedium,
        )
        Spacer(modifier = Modifier.height(16.dp))
        // singleLine = true asks the table for its compact form, which suits the limited height
        // beside the buttons.
        TVODDetailsTable(
            singleLine = true,
            directors = state.details.directors,
            writers = state.details.writers,
            cast = state.details.castMembers,
            availableAudioTracks = state.details.availableAudioTracks,
            availableSubtitlesLanguageCodes = state.details.availableSubtitlesLanguageCodes,
        )
        Spacer(modifier = Modifier.height(24.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // isPlayable alone decides the first button: play if true, buy if false; more details
            // is always shown after it.
            if (state.isPlayable) {
                Button(onClick = onPlay, content = TvodDetailsScreenComposables.playContent)
            } else {
                Button(onClick = onBuy) {
                    Text(stringResource(id = R.string.buy_vod_title), style = MaterialTheme.typography.labelLarge)
                }
            }
            Button(onClick = onMoreDetails, content = TvodDetailsScreenComposables.showMoreContent)
        }
        val similar = state.similarTVODsState
        // Any state other than Success renders nothing here, not even the spacer, so the column
        // ends after the buttons.
        if (similar is SimilarTvodsState.Success) {
            Spacer(modifier = Modifier.height(24.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // Each similar item gets its own button, and its click passes that item back so
                // the caller can open its details.
                similar.similarTVODs.forEach { item ->
                    Button(onClick = { onSimilarClick(item) }) {
                        // Posters are fixed at 98 by 147 dp, a 2:3 ratio, and have no content
                        // description.
                        AsyncImage(model = item.thumbnailUrl, contentDescription = null, modifier = Modifier.size(width = 98.dp, height = 147.dp))
                    }
                }
            }
        }
    }
}
