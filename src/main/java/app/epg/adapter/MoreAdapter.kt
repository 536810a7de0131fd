/*
 * Adapter delegate for rows of selectableType. It inflates viewholder_epg_more into a
 * ShowMoreViewHolder that shares this delegate's Unit subject with every other holder it creates.
 * It then binds each row from its LoadingItem.
 */
package app.epg.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import delegates.BaseItemDelegate
import app.list.ListItem
import app.programlist.ShowMoreViewHolder
import io.reactivex.subjects.PublishSubject
import listitems.LoadingItem
import listitems.selectableType
import pl.qualano.R

class MoreAdapter : BaseItemDelegate<List<ListItem>>() {
    val subject = PublishSubject.create<Unit>()!!

    override fun isForViewType(itemTvs: List<ListItem>, position: Int): Boolean =
            itemTvs[position].type == selectableType

    override fun onCreateViewHolder(parent: ViewGroup): ShowMoreViewHolder =
            ShowMoreViewHolder(LayoutInflater.
                    from(parent.context).
                    inflate(R.layout.viewholder_epg_more, parent, false), subject)

    /**
     * Both casts rely on isForViewType having matched this row; a selectableType item that is not
     * a LoadingItem throws ClassCastException here.
     */
    override fun onBindViewHolder(itemTvs: List<ListItem>, position: Int, holder: RecyclerView.ViewHolder,
                                  payloads: MutableList<Any>) {
        (holder as ShowMoreViewHolder).bind(itemTvs[position] as LoadingItem)
    }
}
