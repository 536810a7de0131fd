/*
 * Maps each FrameRate.Level to its label and hint string resources through extension properties
 * with @Composable getters, because stringResource needs a composition. Neither when has an else
 * branch, so a new Level value needs a branch in each.
 */
package soldevik

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import pl.wp.qualano.languagepreferences.R
import pl.wp.qualano.languagepreferences.service.FrameRate

val FrameRate.Level.labelString: String
    @Composable
    get() = when (this) {
        FrameRate.Level.LOW -> stringResource(id = R.string.framerate_low)
        FrameRate.Level.HIGH -> stringResource(
            id = R.string.framerate_high
        )
    }

val FrameRate.Level.hintString: String
    @Composable
    get() = when (this) {
        FrameRate.Level.LOW -> stringResource(id = R.string.framerate_low_hint)
        FrameRate.Level.HIGH -> stringResource(
            id = R.string.framerate_high_hint
        )
    }
