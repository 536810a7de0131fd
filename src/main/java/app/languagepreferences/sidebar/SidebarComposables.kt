/*
 * Default composables for a sidebar's track and frame-rate text are held in mutable slots; each
 * public var can be reassigned to replace how that item is drawn, and the defaults render a Text
 * from formatted_language or SoldeVikUtils strings.
 */
package app.languagepreferences.sidebar

import androidx.compose.runtime.Composable
import androidx.tv.material3.Text
import soldevik.SoldeVikUtils
import app.eldavex.formatted_language
import app.languagepreferences.Track
import pl.wp.qualano.languagepreferences.service.FrameRate

public object SidebarComposables {
    public var firstTrackLabel: @Composable (Track) -> Unit = { track ->
        Text(formatted_language(track))
    }

    /**
     * The default matches firstTrackLabel exactly, so the two labels differ only after one is
     * reassigned.
     */
    public var secondTrackLabel: @Composable (Track) -> Unit = { track ->
        Text(formatted_language(track))
    }

    public var frameRateLabel: @Composable (FrameRate.Level) -> Unit = { level ->
        Text(SoldeVikUtils.getLabelString(level))
    }

    /**
     * The same level yields its hint text here and its label text in frameRateLabel.
     */
    public var frameRateHint: @Composable (FrameRate.Level) -> Unit = { level ->
        Text(SoldeVikUtils.getHintString(level))
    }

    // Slots that intentionally draw nothing.
    public var firstEmptyContent: @Composable (Any) -> Unit = { _ -> }

    public var secondEmptyContent: @Composable (Any) -> Unit = { _ -> }

    public var thirdEmptyContent: @Composable (Any) -> Unit = { _ -> }

    public var fourthEmptyContent: @Composable (Any) -> Unit = { _ -> }
}
