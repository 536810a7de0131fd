/*
 * Holds two card rows that are set separately and publishes them together as the adapter's items.
 * emitPair throws if either row is still null.
 */
package app.search.results

import app.tv.rows.CardRow
import sheet.SheetAdapter

class ChannelPair : SheetAdapter<CardRow>() {

    private var first: CardRow? = null
    private var second: CardRow? = null

    fun emitPair() {

        setItems(listOf(first!!, second!!))
    }

    fun setFirst(first: CardRow?) {

        this.first = first
    }

    fun setSecond(second: CardRow?) {

        this.second = second
    }
}
