/*
 * Shows one-time plans: each PlanListItem row is bound to a OneTimePlanViewHolder, which reports
 * the picked row to the shared selectPlanClicks subject.
 */
package app.plans.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.list.ListItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import io.reactivex.subjects.Subject
import pl.qualano.R
import plans.models.PlanListItem
import plans.viewholders.OneTimePlanViewHolder

/**
 * One click: the row picked (PlanListItem in a OneTimePlanViewHolder).
 */
class SelectPlanDelegate(private val selectPlanClicks: Subject<Int>) : AdapterDelegate<List<ListItem>>() {

    /**
     * Only PlanListItem positions come here, which lets the cast in onBindViewHolder hold.
     */
    override fun isForViewType(items: List<ListItem>, position: Int) = items[position] is PlanListItem

    /**
     * Every holder gets the same subject, so clicks from all rows arrive on one stream.
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        OneTimePlanViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.viewholder_onetime_plan, parent, false), selectPlanClicks)

    override fun onBindViewHolder(items: List<ListItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        (holder as OneTimePlanViewHolder).bind(items[position] as PlanListItem)
    }

    /**
     * Resets the holder's background before it is reused for another plan.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as OneTimePlanViewHolder).clearBackground()
    }
}
