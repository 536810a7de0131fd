/*
 * Supplies the list rows whose item type equals ClassIdRegistry.classIdSixth as
 * AgreementsErrorViewHolder instances. Each holder receives the shared retryClicks subject when it
 * is created, so every error row's retry clicks reach the same subscribers.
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
import viewholders.AgreementsErrorViewHolder

class AgreementsErrorAdapter(
    val retryClicks: PublishSubject<Any>
) : BaseItemDelegate<List<ListItem>>() {
    override fun isForViewType(items: List<ListItem>, position: Int): Boolean {
        return items[position].type == ClassIdRegistry.classIdSixth
    }

    override fun onCreateViewHolder(parent: ViewGroup): AgreementsErrorViewHolder {
        return AgreementsErrorViewHolder(
            retryClicks,
            parent.inflateLayout(
                R.layout.viewholder_agreements_error,
                false
            )
        )
    }

    /**
     * bind() takes nothing from items or position, so every error row is bound the same way
     * whatever item sits at that position.
     */
    override fun onBindViewHolder(
        items: List<ListItem>,
        position: Int,
        viewHolder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        (viewHolder as AgreementsErrorViewHolder).bind()
    }
}
