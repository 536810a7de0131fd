/*
 * Shows a modal bottom sheet for playback preferences: a main list with frame rate, subtitle and
 * audio rows, and a value list for each of them. The current navigation route decides which screen
 * AnimatedContent shows. A zero-sized NavHost only holds the back stack, so navigate and
 * popBackStack calls from the rows change the route, and the visible content cross-fades to match.
 * Selections go to the view model, whose state flow feeds every screen. The frame rate row and
 * screen are offered only when the state holds an adjustable frame rate.
 */
package pl.wp.qualano.languagepreferences.internal.ui.bottomsheet

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import soldevik.labelString
import app.eldavex.formattedLanguage
import pl.wp.qualano.languagepreferences.R
import app.languagepreferences.LanguagePreferencesState
import app.languagepreferences.Track
import pl.wp.qualano.languagepreferences.internal.viewmodel.LanguagePreferencesViewModel
import pl.wp.qualano.languagepreferences.service.FrameRate

/**
 * Hosts the whole sheet and ties the view model's state and the navigation route to the screen
 * shown, calling onDismiss when the sheet asks to close.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LanguagePreferencesDialogView(
    modifier: Modifier = Modifier,
    navController: NavHostController = rememberNavController(),
    model: LanguagePreferencesViewModel = hiltViewModel(),
    onDismiss: () -> Unit = {}
) {

    // Recomposes on each state emission, and collection pauses while the lifecycle is below
    // STARTED, so the lists always reflect the latest view model state when visible.
    val state by model.state.collectAsStateWithLifecycle()
    val backStackEntry by navController.currentBackStackEntryAsState()
    // The route is null until the NavHost below has created its first back stack entry, which is
    // why the target falls back to "preferences".
    val route = backStackEntry?.destination?.route

    // Every Text and Icon inside inherits the onSurface colour and bodyLarge style from here, so
    // no row sets them itself.
    CompositionLocalProvider(
        LocalContentColor provides MaterialTheme.colorScheme.onSurface,
        LocalTextStyle provides MaterialTheme.typography.bodyLarge,
    ) {
        // Dismissal only calls onDismiss; the caller has to stop composing this view to actually
        // remove the sheet.
        ModalBottomSheet(
            onDismissRequest = { onDismiss() },
            dragHandle = { BottomSheetDefaults.DragHandle() },
        ) {
            // Both fades last 300 ms and run together, and SizeTransform without clipping lets the
            // sheet height animate between screens of different length without cutting content off
            // mid-resize. The string keys must match the NavHost routes; any other route matches
            // no branch and shows nothing.
            AnimatedContent(
                targetState = route ?: "preferences",
                modifier = modifier.fillMaxWidth(),
                transitionSpec = {
                    fadeIn(tween(300)) togetherWith fadeOut(tween(300)) using SizeTransform(clip = false)
                },
            ) { target ->
                when (target) {
                    "preferences" ->
                        PreferencePicker(
                            modifier = Modifier.padding(8.dp),
                            state = state,
                            navController = navController
                        )

                    "framerate" ->
                        when (val frameRate = state.frameRate) {
                            is FrameRate.DefaultFrameRate ->
                                error("FrameRate is fixed, cannot select level.")

                            is FrameRate.AdjustableFrameRate ->
                                ValuePicker(
                                    title = stringResource(R.string.framerate_header),
                                    items = FrameRate.Level.entries,
                                    isSelected = { it == frameRate.currentLevel },
                                    onSelected = model::selectFrameRate,
                                    onBack = { navController.popBackStack() },
                                ) {
                                    // All FrameRate.Level entries are listed, and the check mark
                                    // goes on the one equal to currentLevel. Picking a level calls
                                    // selectFrameRate but does not pop, so the screen stays open
                                    // until the back row is tapped; the error branch above throws
                                    // IllegalStateException if this route is shown while the rate
                                    // is the default one.
                                    Text(
                                        modifier = Modifier.padding(8.dp),
                                        text = it.labelString
                                    )
                                }
                        }

                    "subtitles" ->
                        ValuePicker(
                            title = stringResource(R.string.subtitles_header),
                            items = state.subtitleLanguages,
                            isSelected = { it.isSelected },
                            onSelected = model::onSubtitleLanguageSelected,
                            onBack = { navController.popBackStack() }
                        ) { language ->
                            Text(
                                modifier = Modifier.padding(8.dp),
                                text = formattedLanguage(language)
                            )
                        }

                    "audio" ->
                        ValuePicker(
                            title = stringResource(R.string.audio_header),
                            items = state.audioLanguages,
                            isSelected = { it.isSelected },
                            onSelected = model::onAudioLanguageSelected,
                            onBack = { navController.popBackStack() }
                        ) { language ->
                            Text(
                                modifier = Modifier.padding(8.dp),
                                text = formattedLanguage(language)
                            )
                        }
                }
            }

            // Zero-sized host that only holds the navigation graph; the visible content follows the current route above.
            Box(Modifier.size(0.dp)) {
                // The destinations have empty content because rendering happens in
                // AnimatedContent; the graph exists only so navigate and popBackStack have a back
                // stack to work on.
                NavHost(navController = navController, startDestination = "preferences") {
                    // These routes must match the strings used in navigate calls and in the when
                    // above, since navigating to an unregistered route throws.
                    composable("preferences") {}
                    composable("subtitles") {}
                    composable("audio") {}
                    composable("framerate") {}
                }
            }
        }
    }
}

/**
 * Lists one row per preference with its current value, each navigating to its own route on click.
 */
@Composable
fun PreferencePicker(
    modifier: Modifier = Modifier,
    state: LanguagePreferencesState,
    navController: NavHostController = rememberNavController()
) {

    Column(modifier = modifier) {
        // A DefaultFrameRate leaves this row out, so the list has two rows instead of three.
        when (val frameRate = state.frameRate) {
            is FrameRate.AdjustableFrameRate ->
                PreferencePickerRow(
                    painter = painterResource(R.drawable.ic_framerate),
                    title = stringResource(R.string.framerate_header),
                    onClick = { navController.navigate("framerate") }
                ) {
                    Text(
                        modifier = Modifier.padding(8.dp),
                        text = frameRate.currentLevel.labelString
                    )
                }

            is FrameRate.DefaultFrameRate -> {
                // No-op
            }
        }

        // The trailing value is the first selected subtitle track, or an empty string when none is
        // selected.
        PreferencePickerRow(
            painter = painterResource(R.drawable.ic_subtitles),
            title = stringResource(R.string.subtitles_header),
            onClick = { navController.navigate("subtitles") }
        ) {
            Text(
                modifier = Modifier.padding(8.dp),
                text = firstSelectedLanguageFormatted(state.subtitleLanguages)
            )
        }

        // Same rule as subtitles: only the first selected audio track is shown, and an empty
        // string appears when there is none.
        PreferencePickerRow(
            painter = painterResource(R.drawable.ic_audio),
            title = stringResource(R.string.audio_header),
            onClick = { navController.navigate("audio") }
        ) {
            Text(
                modifier = Modifier.padding(8.dp),
                text = firstSelectedLanguageFormatted(state.audioLanguages)
            )
        }
    }
}

/**
 * Fixed 40 dp row that is clickable across its full width; the icons pass a null
 * contentDescription, so only the title and trailing text are read out.
 */
@Composable
fun PreferencePickerRow(
    modifier: Modifier = Modifier,
    painter: Painter,
    title: String,
    onClick: () -> Unit = {},
    trailing: @Composable () -> Unit
) {
    Row(
        modifier = modifier
            .height(40.dp)
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(Modifier.width(4.dp))

        Icon(painter, contentDescription = null)

        Spacer(Modifier.width(8.dp))

        // Weight 1 gives the title all the width left after the fixed parts, pushing the trailing
        // value and arrow to the end of the row.
        Text(title, modifier = Modifier.weight(1.0f))

        trailing()

        Icon(Icons.AutoMirrored.Default.KeyboardArrowRight, contentDescription = null)

        Spacer(Modifier.width(8.dp))
    }
}

/**
 * Generic list screen: a back row on top, then a lazy list where each item is wrapped in a
 * PickerRow. The check mark comes from isSelected, and the item text comes from label, which
 * defaults to toString.
 */
@Composable
fun <T> ValuePicker(
    modifier: Modifier = Modifier,
    title: String,
    items: List<T>,
    onSelected: (T) -> Unit = {},
    isSelected: (T) -> Boolean = { false },
    onBack: () -> Unit = {},
    label: @Composable (T) -> Unit = { Text(text = it.toString()) }
) {
    Column(modifier.fillMaxWidth()) {

        BackRow(title = title, onBack = onBack)

        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            // Items have no key, so rows are identified by position. isSelected is evaluated for
            // each item during composition, and every item for which it returns true gets a check
            // mark.
            items(items) { value ->
                PickerRow(
                    selected = isSelected(value),
                    onClick = { onSelected(value) }
                ) {
                    // The 8 dp padding is added around whatever label draws, so callers that pad
                    // their own Text get both paddings.
                    Box(Modifier.padding(8.dp)) {
                        label(value)
                    }
                }
            }
        }
    }
}

/**
 * The whole block, divider included, is one click target that calls onBack.
 */
@Composable
fun BackRow(
    modifier: Modifier = Modifier,
    title: String,
    onBack: () -> Unit = {}
) {
    Column(
        modifier = modifier.clickable(onClick = onBack)
    ) {
        Row(
            modifier = Modifier.padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(Icons.AutoMirrored.Default.ArrowBack, contentDescription = null)

            Text(text = title, modifier = Modifier.padding(start = 8.dp))
        }

        HorizontalDivider()
    }
}

/**
 * Content is aligned to the end of the row, with the check icon placed just before it, so labels
 * stay right-aligned whether selected or not. The minimum height of 40 dp lets taller content grow
 * the row.
 */
@Composable
fun PickerRow(
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    onClick: () -> Unit = {},
    content: @Composable () -> Unit
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 40.dp)
            .clickable(onClick = onClick),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (selected) {
            // Unlike the other icons here, this one has a content description, so accessibility
            // services announce the selection.
            Icon(
                imageVector = Icons.Default.Check,
                contentDescription = stringResource(R.string.selected_language),
                modifier = Modifier.size(24.dp)
            )
        }

        Spacer(Modifier.size(4.dp))

        content()

        // Keeps labels 32 dp away from the end edge of the sheet.
        Spacer(Modifier.width(32.dp))
    }
}

/**
 * For example, with tracks [A unselected, B selected, C selected] this returns the formatted B. An
 * empty list, or one with no selected track, gives an empty string via orEmpty.
 */
@Composable
fun firstSelectedLanguageFormatted(tracks: List<Track>): String {
    return tracks.firstOrNull { it.isSelected }?.let { formattedLanguage(it) }.orEmpty()
}
