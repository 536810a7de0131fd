/*
 * Lets the leanback adapter match cards by stable id and detect changed content through equals.
 */
package app.tv.rows

import androidx.leanback.widget.DiffCallback
import app.playback.api.Card

internal class CardDiffCallback : DiffCallback<Card>() {

    override fun areContentsTheSame(oldItem: Card, newItem: Card): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: Card, newItem: Card): Boolean {
        // Identity follows stableId, matching the adapter's stable ids.
        return oldItem.stableId == newItem.stableId
    }
}
