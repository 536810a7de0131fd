/*
 * Shows single plan cells: each PlanCellModel is bound to a PlanViewHolder, which sends its select
 * and extend clicks to two subjects shared by every cell.
 */
package app.plans.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.list.ListItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import io.reactivex.subjects.Subject
import pl.qualano.R
import plans.models.PlanCellModel
import plans.viewholders.PlanViewHolder

/**
 * Two clicks: the plan's select and extend buttons (PlanCellModel in a PlanViewHolder).
 */
class TwoClicksPlanDelegate(private val firstClicks: Subject<Int>, private val secondClicks: Subject<Int>) : AdapterDelegate<List<ListItem>>() {

    /**
     * Only PlanCellModel positions come here, which lets the cast in onBindViewHolder hold.
     */
    override fun isForViewType(items: List<ListItem>, position: Int) = items[position] is PlanCellModel

    /**
     * firstClicks and secondClicks reach the holder in the constructor's order.
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        PlanViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.viewholder_payment_plan, parent, false), firstClicks, secondClicks)

    override fun onBindViewHolder(items: List<ListItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        (holder as PlanViewHolder).bind(items[position] as PlanCellModel)
    }

    /**
     * Unbinds the holder before it is reused for another plan.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as PlanViewHolder).unbind()
    }
}
