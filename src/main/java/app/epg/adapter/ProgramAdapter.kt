/*
 * Adapter delegate for rows of tvEpgProgramType. It inflates viewholder_epg_timeline_program into
 * a ProgramViewHolder and binds it to the row's ProgramItem. One Program subject is handed to
 * every holder created here, so a single subscriber receives Program values from all of these
 * rows.
 */
package app.epg.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import delegates.BaseItemDelegate
import app.list.ListItem
import app.model.Program
import app.programlist.ProgramViewHolder
import io.reactivex.subjects.PublishSubject
import listitems.ProgramItem
import listitems.tvEpgProgramType
import pl.qualano.R

class ProgramAdapter : BaseItemDelegate<List<ListItem>>() {
    val subject = PublishSubject.create<Program>()!!
    override fun isForViewType(itemTvs: List<ListItem>, position: Int): Boolean =
            itemTvs[position].type == tvEpgProgramType


    override fun onCreateViewHolder(parent: ViewGroup): ProgramViewHolder =
            ProgramViewHolder(LayoutInflater.
                    from(parent.context).
                    inflate(R.layout.viewholder_epg_timeline_program, parent, false), subject)

    /**
     * Both casts assume the row passed isForViewType; any other holder or item class throws
     * ClassCastException.
     */
    override fun onBindViewHolder(itemTvs: List<ListItem>, position: Int,
                                  holder: RecyclerView.ViewHolder,
                                  payloads: MutableList<Any>) {
        (holder as ProgramViewHolder).bind(itemTvs[position] as ProgramItem)

    }
}
