package pl.wp.qualano.viper.androidtv.vod_playback

import sheet.SheetAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.Row

/**
 * Adapter whose only row type is the glue's controls row.
 */
class VodPlaybackRowController(val glue: VodPlaybackGlue<PlayerPlaybackController>) : SheetAdapter<Row>() {

    fun setupAdapter() {
        /* Presents the glue's controls row with the glue's own row presenter */
        val presenterSelector = ClassPresenterSelector()
        // Keyed on the runtime class of the controls row, so only that exact class is presented.
        presenterSelector.addClassPresenter(glue.controlsRow.javaClass, glue.playbackRowPresenter)
        setPresenterSelector(presenterSelector)
    }
}
