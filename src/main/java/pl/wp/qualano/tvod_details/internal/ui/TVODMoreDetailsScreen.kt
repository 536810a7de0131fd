/*
 * Renders a scrollable TV screen with a title, its description and a table of credits and language
 * information. TVODMoreDetailsScreen puts the content in a Surface whose vertical scrolling is
 * driven by keys, and passes the TVODDetails fields to TVODDetailsTable. The table puts writers
 * and directors side by side in the first row, cast in a second row, and audio and subtitle
 * languages in a last row. It adds spacers only between sections that are actually drawn. Language
 * codes become names when languageName resolves them and stay as the raw code otherwise, while
 * audio variants take their text from Android string resources.
 */
package pl.wp.qualano.tvod_details.internal.ui

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import language.languageName
import pl.wp.qualano.tvod_details.internal.compose.TableCell
import pl.wp.qualano.tvod_details.internal.compose.TableCellSpacer
import pl.wp.qualano.tvod_details.internal.compose.TableRowSpacer
import pl.wp.qualano.tvod_details.internal.compose.verticalScrollWithKeys
import pl.wp.qualano.tvod_details.model.TVODDetails
import resources.R

@Composable
internal fun TVODMoreDetailsScreen(
    state: TVODDetails,
) {
    Surface(
        modifier = Modifier
            .verticalScrollWithKeys(
                scrollState = rememberScrollState(),
                coroutineScope = rememberCoroutineScope(),
                scrollValue = 0.8f * LocalConfiguration.current.screenHeightDp * LocalDensity.current.density,
            ),
    ) {
        Column(
            modifier =
                Modifier
                    .padding(48.dp),
        ) {
            Text(
                text = state.title,
                style = MaterialTheme.typography.headlineMedium,
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = state.description,
                style = MaterialTheme.typography.bodyMedium,
            )
            Spacer(modifier = Modifier.height(16.dp))
            TVODDetailsTable(
                directors = state.directors,
                writers = state.writers,
                cast = state.castMembers,
                availableAudioTracks = state.availableAudioTracks,
                availableSubtitlesLanguageCodes = state.availableSubtitlesLanguageCodes,
            )
        }
    }
}

@Composable
internal fun TVODDetailsTable(
    modifier: Modifier = Modifier,
    singleLine: Boolean = false,
    directors: Set<String>,
    writers: Set<String>,
    cast: Set<String>,
    availableAudioTracks: Set<TVODDetails.AudioTrack>,
    availableSubtitlesLanguageCodes: Set<String>,
) {
    // Int.MAX_VALUE means no line limit. With singleLine set, every cell stops at one line and
    // ends with an ellipsis, except cast, which allows two lines.
    val maxLines = if (singleLine) 1 else Int.MAX_VALUE
    Row(modifier = modifier) {
        if (writers.isNotEmpty()) {
            TableCell(label = stringResource(R.string.header_writers)) {
                Text(
                    text = writers.joinToString(separator = ", "),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = maxLines,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
        // The gap is inserted only when both cells are present. If either set is empty, the
        // remaining cell has no stray spacer beside it.
        if (writers.isNotEmpty() && directors.isNotEmpty()) {
            TableCellSpacer()
        }
        if (directors.isNotEmpty()) {
            TableCell(label = stringResource(R.string.header_directors)) {
                Text(
                    text = directors.joinToString(separator = ", "),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = maxLines,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
    // The spacer before the cast row appears only when the first row drew at least one cell and
    // cast is not empty. If writers and directors are both empty, cast starts without a leading
    // gap.
    if ((writers.isNotEmpty() || directors.isNotEmpty()) && cast.isNotEmpty()) {
        TableRowSpacer()
    }
    if (cast.isNotEmpty()) {
        Row {
            TableCell(label = stringResource(R.string.header_cast)) {
                Text(
                    text = cast.joinToString(separator = ", "),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = if (singleLine) 2 else Int.MAX_VALUE,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
    // This spacer and the language row are always emitted, whatever was drawn above. If both
    // language sets are empty, the labels still show with empty text.
    TableRowSpacer()
    Row {
        TableCell(label = stringResource(R.string.header_available_audio_languages)) {
            // Context is read here in composable scope because the joinToString transform below is
            // an ordinary lambda and cannot read a CompositionLocal itself.
            val context = LocalContext.current
            Text(
                text =
                    availableAudioTracks.joinToString(
                        separator = ", ",
                        transform = { track: TVODDetails.AudioTrack ->
                            // Varied tracks list their variants in parentheses after the language name
                            when (track) {
                                is TVODDetails.AudioTrack.SingleAudioTrack ->
                                    track.toDisplayName()

                                is TVODDetails.AudioTrack.VariedAudioTrack ->
                                    "${track.toDisplayName()} " +
                                        "(${track.variations.joinToString(
                                            separator = ", ",
                                            transform = { variant -> variant.toLocalizedName(context) },
                                        )})"
                            }
                        },
                    ),
                overflow = TextOverflow.Ellipsis,
                maxLines = maxLines,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        TableCellSpacer()
        TableCell(label = stringResource(R.string.header_available_subtitles)) {
            // Any subtitle code that languageName cannot resolve is shown as the code itself, so
            // the list always has one entry per set element.
            Text(
                text =
                    availableSubtitlesLanguageCodes.joinToString(
                        separator = ", ",
                        transform = { it.languageName() ?: it },
                    ),
                overflow = TextOverflow.Ellipsis,
                maxLines = maxLines,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

/**
 * Declared on the AudioTrack base type, so single and varied tracks get their language label the
 * same way, with the raw languageCode used when no name is found.
 */
internal fun TVODDetails.AudioTrack.toDisplayName(): String = languageCode.languageName() ?: languageCode

/**
 * The when covers the four variants and has no else branch, so adding a Variant forces a new
 * mapping here at compile time. getString resolves each label against the context's current
 * locale.
 */
internal fun TVODDetails.AudioTrack.Variant.toLocalizedName(context: Context): String =
    when (this) {
        TVODDetails.AudioTrack.Variant.AUDIO_DESCRIPTION ->
            context.getString(R.string.audio_variant_audio_description)

        TVODDetails.AudioTrack.Variant.DUBBING -> context.getString(R.string.audio_variant_dubbing)
        TVODDetails.AudioTrack.Variant.LECTOR -> context.getString(R.string.audio_variant_lector)
        TVODDetails.AudioTrack.Variant.ORIGINAL -> context.getString(R.string.audio_variant_original)
    }
