/*
 * Builds a titled leanback row whose id is the title's hash code. Every change to the card list is
 * pushed to the row adapter as a diff. The channel card presenter calls back into replaceItem and
 * removeItem, so presenter events rewrite this row's list.
 */
package app.tv.rows

import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import pl.wp.qualano.data.entity.tv.ChannelCard
import app.playback.api.Card
import pl.wp.qualano.viper.androidtv._util.adapter.row.DefaultRowAdapter

class CardRow private constructor(private val title: String) : ListRow(
    title.hashCode().toLong(),
    HeaderItem(title),
    DefaultRowAdapter()
) {

    constructor(
        title: String,
        items: List<Card>
    ) : this(title) {
        // The primary constructor has already run the property initializers, so diffCallback
        // exists when this setter sends the first list to the adapter.
        this.items = items
        // DefaultRowAdapter builds its own CardPresenterSelector, so these callbacks reach only
        // this row.
        bindCardListeners()
    }

    private var items: List<Card> = emptyList()
        set(value) {
            field = value
            adapter.setItems(value, diffCallback)
        }

    /**
     * The cast holds because the primary constructor always passes a DefaultRowAdapter.
     */
    private val adapter: DefaultRowAdapter get() = (super.getAdapter() as DefaultRowAdapter)
    private val diffCallback = CardDiffCallback()

    /**
     * Compares the title and the cards but not the adapter, so rows with the same content are
     * equal; hashCode follows the same two fields.
     */
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is CardRow -> false
        title != other.title -> false
        items != other.items -> false
        else -> true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + items.hashCode()
        return result
    }

    /**
     * If the selector is not a CardPresenterSelector, no callbacks are bound.
     */
    private fun bindCardListeners() {
        (adapter.presenterSelector as? CardPresenterSelector)?.channelCardPresenter?.apply {
            onUpdateBundle = ::onCardChanged
            onRemoveBundle = ::onCardRemoved
        }
    }

    private fun onCardChanged(card: ChannelCard) = replaceItem(card)
    private fun onCardRemoved(card: ChannelCard) = removeItem(card)

    fun <T : Card> removeItem(item: T) {
        // Removes every card sharing the stable id, not just the first.
        items = items.filter { it.stableId != item.stableId }
    }

    fun <T : Card> replaceItem(item: T) {
        // Every card with a matching stable id is replaced.
        items = items.map { if (it.stableId == item.stableId) item else it }
    }
}
