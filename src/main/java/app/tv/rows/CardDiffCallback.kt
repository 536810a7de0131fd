package app.tv.rows

import androidx.leanback.widget.p_2
import pl.wp.qualano.viper.androidtv._util.adapter.Card

internal class CardDiffCallback : p_2<Card>() {

    override fun a(oldItem: Card, newItem: Card): Boolean {
        // Content equality; a false result rebinds the card.
        return oldItem == newItem
    }

    override fun b(oldItem: Card, newItem: Card): Boolean {
        // Identity follows seekStep, matching the adapter's stable ids.
        return oldItem.seekStep == newItem.seekStep
    }
}
