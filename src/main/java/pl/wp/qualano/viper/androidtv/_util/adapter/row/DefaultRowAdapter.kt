package pl.wp.qualano.viper.androidtv._util.adapter.row

import androidx.leanback.widget.ArrayObjectAdapter
import app.tv.rows.CardPresenterSelector
import app.playback.api.Card

internal class DefaultRowAdapter :
    ArrayObjectAdapter(CardPresenterSelector()) {

    init {
        // Stable ids let the view keep focus and reuse views across diffs.
        setHasStableIds(true)
    }

    override fun get(index: Int): Card {
        return super.get(index) as Card
    }

    override fun getId(position: Int): Long {
        // Ids come from stableId, so it must be unique within a row.
        return get(position).stableId.toLong()
    }
}
