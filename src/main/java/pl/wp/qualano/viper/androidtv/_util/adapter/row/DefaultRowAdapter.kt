package pl.wp.qualano.viper.androidtv._util.adapter.row

import androidx.leanback.widget.d_2
import app.tv.rows.CardPresenterSelector
import pl.wp.qualano.viper.androidtv._util.adapter.Card

internal class DefaultRowAdapter :
    d_2(CardPresenterSelector()) {

    init {
        // Stable ids let the view keep focus and reuse views across diffs.
        p(true)
    }

    override fun a(index: Int): Card {
        return super.a(index) as Card
    }

    override fun b(position: Int): Long {
        // Ids come from seekStep, so it must be unique within a row.
        return a(position).seekStep
    }
}
