/*
 * Shows plan lists: each PlanListModel is bound to a PlanListViewHolder, which reports its three
 * kinds of clicks to subjects shared by every row.
 */
package app.plans.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.list.ListItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import io.reactivex.subjects.Subject
import pl.qualano.R
import plans.models.PlanListModel
import plans.viewholders.PlanListViewHolder

/**
 * Three clicks: a row picked in the list, and the list's select and extend buttons (PlanListModel in a PlanListViewHolder).
 */
class ThreeClicksPlanDelegate(private val firstClicks: Subject<Int>, private val secondClicks: Subject<Int>, private val thirdClicks: Subject<Int>) : AdapterDelegate<List<ListItem>>() {

    /**
     * Only PlanListModel positions come here, which lets the cast in onBindViewHolder hold.
     */
    override fun isForViewType(items: List<ListItem>, position: Int) = items[position] is PlanListModel

    /**
     * The holder gets the subjects in the order thirdClicks, firstClicks, secondClicks, not in the
     * order of this class's constructor. Keep that order when the holder's parameters change.
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        PlanListViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.viewholder_payment_plan_list, parent, false), thirdClicks, firstClicks, secondClicks)

    override fun onBindViewHolder(items: List<ListItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        (holder as PlanListViewHolder).bind(items[position] as PlanListModel)
    }

    /**
     * Clears the holder's plans before it is reused for another row.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as PlanListViewHolder).clearPlans()
    }
}
