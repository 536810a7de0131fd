/*
 * Supplies the list rows whose item type equals ClassIdRegistry.classIdFourth. For each one it
 * inflates the separator layout into an AgreementsSeparatorViewHolder. It needs no callbacks or
 * item data.
 */
package agreements.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.ClassIdRegistry
import app.core.inflateLayout
import delegates.BaseItemDelegate
import app.list.ListItem
import pl.qualano.R
import viewholders.AgreementsSeparatorViewHolder

class AgreementsSeparatorAdapter : BaseItemDelegate<List<ListItem>>() {
    override fun isForViewType(items: List<ListItem>, position: Int): Boolean {
        return items[position].type == ClassIdRegistry.classIdFourth
    }

    /**
     * The declared return type is the plain RecyclerView.ViewHolder, since callers need nothing
     * specific to separators.
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return AgreementsSeparatorViewHolder(
            parent.inflateLayout(
                R.layout.viewholder_agreements_separator,
                false
            )
        )
    }

    override fun onBindViewHolder(
        items: List<ListItem>,
        position: Int,
        viewHolder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        // A separator has nothing to bind.
    }
}
