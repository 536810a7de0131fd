/*
 * Adapter delegate for rows whose type is placeholderType. It inflates viewholder_epg_buy into a
 * BuyButtonViewHolder and binds nothing per item, so every such row looks the same. Each holder it
 * creates gets the same Unit subject, so one subscription covers them all.
 */
package app.epg.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import delegates.BaseItemDelegate
import app.list.ListItem
import app.programlist.BuyButtonViewHolder
import io.reactivex.subjects.PublishSubject
import listitems.placeholderType
import pl.qualano.R

class BuyAdapter : BaseItemDelegate<List<ListItem>>() {
    val subject = PublishSubject.create<Unit>()!!
    override fun isForViewType(itemTvs: List<ListItem>, position: Int): Boolean =
            itemTvs[position].type == placeholderType

    override fun onCreateViewHolder(parent: ViewGroup): BuyButtonViewHolder =
            BuyButtonViewHolder(LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.viewholder_epg_buy, parent, false), subject)

    override fun onBindViewHolder(itemTvs: List<ListItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) = Unit
}
