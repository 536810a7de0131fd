/*
 * Renders a TV sidebar with side-by-side pickers for audio tracks, subtitle tracks and, only when
 * the state's frame rate is adjustable, a frame-rate level. LanguagePreferencesView reads
 * LanguagePreferencesState and hands each list to the generic Picker, which puts a bold title
 * above a lazy column of PickerItem rows. A click passes the item back through the matching
 * callback. Which row shows as selected comes only from the state, so nothing changes on screen
 * until the caller supplies updated state.
 */
package app.languagepreferences.sidebar

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.input.key.key
import androidx.tv.material3.Icon
import androidx.tv.material3.ListItem
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.input.key.Key
import app.languagepreferences.LanguagePreferencesState
import app.languagepreferences.Track
import pl.wp.qualano.languagepreferences.R
import pl.wp.qualano.languagepreferences.service.FrameRate
import pl.wp.qualano.languagepreferences.service.FrameRate.AdjustableFrameRate
import pl.wp.qualano.languagepreferences.service.FrameRate.DefaultFrameRate
import pl.wp.qualano.languagepreferences.service.FrameRate.Level
import soldevik.hintString
import soldevik.labelString

/**
 * The callbacks default to no-ops, so a caller that leaves one out gets rows that respond to
 * clicks without effect. The state is read directly on each recomposition, and no copy of the
 * selection is kept here.
 */
@Composable
internal fun LanguagePreferencesView(
    modifier: Modifier = Modifier,
    state: LanguagePreferencesState,
    onAudioTrackChange: (Track) -> Unit = {},
    onSubtitleTrackChange: (Track) -> Unit = {},
    onFrameRateChange: (FrameRate.Level) -> Unit = {},
) {
    Surface {
        Column(
            modifier =
                modifier
                    .fillMaxWidth()
                    .padding(top = 48.dp),
        ) {
            // Every picker gets weight 1f, so the present columns split the row width equally:
            // halves with two pickers, thirds with three.
            Row {
                Picker(
                    modifier =
                        Modifier
                            .weight(1f)
                            .testTag("audioList"),
                    title = stringResource(R.string.audio_header),
                    items = state.audioLanguages,
                    isSelected = Track::isSelected,
                    onClick = onAudioTrackChange,
                    titleLambda = {
                        Text(text = it.language)
                    },
                )

                Picker(
                    modifier =
                        Modifier
                            .weight(1f)
                            .testTag("subtitlesList"),
                    title = stringResource(R.string.subtitles_header),
                    items = state.subtitleLanguages,
                    isSelected = Track::isSelected,
                    onClick = onSubtitleTrackChange,
                    titleLambda = {
                        Text(text = it.language)
                    },
                )

                // A DefaultFrameRate adds no column, which leaves audio and subtitles at half
                // width each. For AdjustableFrameRate every Level entry is listed, and a row is
                // marked when it equals currentLevel.
                when (val frameRate = state.frameRate) {
                    is DefaultFrameRate -> Unit
                    is AdjustableFrameRate ->
                        Picker(
                            modifier =
                                Modifier
                                    .weight(1f)
                                    .testTag("frameRateLevelsList"),
                            title = stringResource(R.string.framerate_header),
                            items = Level.entries,
                            isSelected = { it == frameRate.currentLevel },
                            onClick = onFrameRateChange,
                            titleLambda = {
                                Text(text = it.labelString)
                            },
                            subtitleLambda = {
                                Text(text = it.hintString)
                            },
                        )
                }
            }
        }
    }
}

/**
 * Generic over the item type, so tracks and frame-rate levels share one layout. isSelected
 * defaults to false for every item, and both content lambdas default to drawing nothing.
 */
@Composable
private fun <T> Picker(
    modifier: Modifier = Modifier,
    title: String,
    items: List<T>,
    titleLambda: @Composable (T) -> Unit = {},
    subtitleLambda: @Composable (T) -> Unit = {},
    isSelected: (T) -> Boolean = { false },
    onClick: (T) -> Unit,
) {
    Column(modifier = modifier) {
        Text(
            text = title,
            modifier = Modifier.padding(start = 27.dp, end = 27.dp),
            style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold),
        )
        LazyColumn(contentPadding = PaddingValues(12.dp)) {
            // Rows are built by position, and the index also decides isLast: with three items,
            // only index 2 gets true. An empty list yields the title with no rows.
            items(items.size) { index ->
                PickerItem(
                    item = items[index],
                    isSelected = isSelected,
                    onClick = onClick,
                    titleLambda = titleLambda,
                    subtitleLambda = subtitleLambda,
                    isLast = index == items.size - 1,
                )
            }
        }
    }
}

/**
 * Stateless: selection and click handling both go back to the lambdas it receives, applied to this
 * one item.
 */
@Composable
private fun <T> PickerItem(
    modifier: Modifier = Modifier,
    item: T,
    isSelected: (T) -> Boolean,
    onClick: (T) -> Unit,
    titleLambda: @Composable (T) -> Unit = {},
    subtitleLambda: @Composable (T) -> Unit = {},
    isLast: Boolean,
) {
    // Rows that are not last return false from the handler, so their Down key events pass on and
    // focus moves to the next row as usual.
    ListItem(
        // The last item consumes the "down" key so focus does not leave the list
        modifier = modifier.onPreviewKeyEvent { event -> isLast && event.key == Key.DirectionDown },
        selected = isSelected(item),
        onClick = { onClick(item) },
        headlineContent = { titleLambda(item) },
        supportingContent = { subtitleLambda(item) },
        trailingContent = {
            if (isSelected(item)) {
                // The check mark carries no content description; selection is also passed to
                // ListItem through its selected flag, and isSelected is evaluated separately for
                // each use.
                Icon(Icons.Default.Check, contentDescription = null)
            }
        },
    )
}
