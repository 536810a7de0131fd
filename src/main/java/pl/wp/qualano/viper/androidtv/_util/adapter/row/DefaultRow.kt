/*
 * A Leanback list row whose id and header come from its title, and which holds a list of RowItem.
 * The list is passed with a diff callback to its DefaultRowAdapter on every change. At
 * construction it wires the last ChannelCardPresenter in the adapter's presenters, so that update
 * and remove callbacks from cards rewrite this row's list by item id.
 */
package pl.wp.qualano.viper.androidtv._util.adapter.row

import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow

import pl.wp.qualano.viper.androidtv.live_tv.adapter.cards.channel.ChannelCardPresenter

import rowitem.RowItem

import rowadapter.DefaultRowAdapter
import rowadapter.DefaultRowDiffCallback

class DefaultRow(
    private val title: String,
    private var items: List<RowItem> = emptyList()
) : ListRow(title.hashCode().toLong(), HeaderItem(title), DefaultRowAdapter()) {

    private val diffCallback = DefaultRowDiffCallback()

    override fun equals(other: Any?) = when (other) {
        is DefaultRow -> title == other.title && items == other.items
        else -> false
    }

    override fun hashCode() = title.hashCode() * 31 + items.hashCode()

    init {
        setItems(items)
        // last() throws when no ChannelCardPresenter is present, so the adapter's presenter
        // selector must contain one.
        adapter.presenterSelector.presenters
            .filterIsInstance<ChannelCardPresenter>()
            .last().also {
                it.onUpdateBundle = this::replaceItem
                it.onRemoveBundle = this::removeItem
            }
    }

    override fun getAdapter() = super.getAdapter() as DefaultRowAdapter

    fun <T : RowItem> removeItem(item: T) {
        setItems(items.filterNot { it.id() == item.id() })
    }

    fun <T : RowItem> replaceItem(item: T) {
        setItems(items.map { if (it.id() == item.id()) item else it })
    }

    fun setItems(value: List<RowItem>) {
        // The field is kept current so that equals, hashCode and later replace or remove calls see
        // the list that was last shown.
        items = value
        adapter.setItems(value, diffCallback)
    }
}
