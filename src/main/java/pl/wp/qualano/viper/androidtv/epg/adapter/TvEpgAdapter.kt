package pl.wp.qualano.viper.androidtv.epg.adapter

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import app.epg5.EpgProgramPresenter
import app.home.cards.ChannelWithPrograms

/**
 * The TV guide's rows: one row a channel, headed by its name, with a card for each of its programmes.
 */
class TvEpgAdapter : ArrayObjectAdapter(ListRowPresenter()) {

    var channels: List<ChannelWithPrograms> = emptyList()
        private set

    fun setChannels(channels: List<ChannelWithPrograms>) {
        this.channels = channels
        setItems(channels.map { row ->
            ListRow(HeaderItem(row.channel.name), ArrayObjectAdapter(EpgProgramPresenter()).apply { addAll(0, row.cards) })
        }, null)
    }
}
