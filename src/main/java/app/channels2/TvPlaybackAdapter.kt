/*
 * Supplies Leanback rows for a playback screen. The first row is always the glue's controls row,
 * followed by an optional channel row headed by a ProgramTvCard and an optional extra section
 * under its own header. Each setter stores its value and rebuilds the whole list through setItems.
 * The event properties re-expose glue streams directly, and setSelectedItem pushes the program
 * into both the glue and its player adapter. configurePresenterSelector registers presenters only
 * for the controls row class and ListRow.
 */
package app.channels2

import android.content.Context
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.Row
import app.home.cards.SettingsCard
import app.model.Program
import app.playback.timeshift.TimeshiftControl
import app.playback.timeshift.TimeshiftRowPresenter
import app.tv.rows.CardRow
import pl.qualano.R
import pl.wp.qualano.data.entity.tv.ChannelCard
import sheet.SheetAdapter
import io.reactivex.Observable

class TvPlaybackAdapter(
    val glue: TimeshiftRowPresenter<TimeshiftControl>,
    private val context: Context
) : SheetAdapter<Row>() {

    /**
     * Stays null until setChannels is called, and both null and empty leave out the channel row.
     */
    private var channels: List<ChannelCard>? = null
    private var extraSection: Pair<String, List<ChannelCard>>? = null

    /**
     * These getters return the glue streams under other names; for example, favouriteEvents is
     * glue.pauseRequests and infoEvents is glue.playRequests.
     */
    val playEvents: Observable<Unit>
        get() = glue.buyPackageClicks

    val favouriteEvents: Observable<Unit>
        get() = glue.pauseRequests

    val infoEvents: Observable<Unit>
        get() = glue.playRequests

    val reminderEvents: Observable<Unit>
        get() = glue.timeshiftLiveClicks

    fun setChannels(value: List<ChannelCard>) {
        channels = value
        rebuildRows()
    }

    fun setSelectedItem(value: Program) {
        glue.currentProgram = value
        glue.playerAdapter.currentProgram = value
    }

    /**
     * Passing null drops the extra section when the rows are rebuilt.
     */
    fun setExtraSection(value: Pair<String, List<ChannelCard>>?) {
        extraSection = value
        rebuildRows()
    }

    /**
     * Only the controls row class and ListRow rows get a presenter here.
     */
    fun configurePresenterSelector() {
        presenterSelector = ClassPresenterSelector().apply {
            addClassPresenter(glue.controlsRow::class.java, glue.playbackRowPresenter)
            addClassPresenter(ListRow::class.java, ListRowPresenter())
        }
    }

    private fun rebuildRows() {
        val rows = mutableListOf<Row>()
        rows += glue.controlsRow
        // Example: three channel cards give a row of four items, with ProgramTvCard first and the
        // channels after it in order.
        channels?.takeIf { it.isNotEmpty() }?.let {
            rows += CardRow(
                context.getString(R.string.settings_card_program_tv),
                listOf(SettingsCard.ProgramTvCard) + it
            )
        }
        // The header becomes the row title, but an empty list is skipped even when a header is
        // set.
        extraSection?.let { (header, channelsInSection) ->
            if (channelsInSection.isNotEmpty()) {
                rows += CardRow(header, channelsInSection)
            }
        }
        // Replaces every row on each call rather than patching the list.
        setItems(rows)
    }

}
