/*
 * Supplies the list rows whose item type equals ClassIdRegistry.classIdFifth. For each one it
 * inflates the account layout into an AgreementsAccountViewHolder and binds the matching
 * AgreementsAccountItem. Every holder it creates gets the same logoutClicks subject, so all
 * account rows send their clicks into a single stream.
 */
package agreements.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.ClassIdRegistry
import app.core.inflateLayout
import delegates.BaseItemDelegate
import io.reactivex.subjects.PublishSubject
import app.list.ListItem
import pl.qualano.R
import pl.wp.qualano.viper.agreements_blockade.adapter.item.AgreementsAccountItem
import viewholders.AgreementsAccountViewHolder

class AgreementsAccountAdapter(
    val logoutClicks: PublishSubject<Any>
) : BaseItemDelegate<List<ListItem>>() {
    override fun isForViewType(items: List<ListItem>, position: Int): Boolean {
        return items[position].type == ClassIdRegistry.classIdFifth
    }

    override fun onCreateViewHolder(parent: ViewGroup): AgreementsAccountViewHolder {
        return AgreementsAccountViewHolder(
            logoutClicks,
            parent.inflateLayout(
                R.layout.viewholder_agreements_account,
                false
            )
        )
    }

    /**
     * The cast is only valid because isForViewType matched classIdFifth for this position. An item
     * with that type that is not an AgreementsAccountItem would throw ClassCastException here.
     */
    override fun onBindViewHolder(
        items: List<ListItem>,
        position: Int,
        viewHolder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        (viewHolder as AgreementsAccountViewHolder).bind(items[position] as AgreementsAccountItem)
    }
}
