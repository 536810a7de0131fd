/*
 * Hosts a nested RecyclerView of plan rows plus one action button for the whole list. The inner
 * adapter is built once per holder around selectPlanClicks and attached in init, so row clicks
 * flow straight to that subject. bind recomputes whether any plan is unavailable, wires the button
 * for the selected plan, fills the adapter and dims the card. bind only ever lowers alpha and
 * disables the button, while clearPlans restores both and empties the adapter. A recycled holder
 * must therefore pass through clearPlans before it shows a fully available list.
 */
package plans.viewholders

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import app.core.clicks
import app.core.findView
import app.core.setExplicitlyVisibleForTalkback
import app.plans.SelectPlanAdapter
import io.reactivex.subjects.Subject
import list.diff.ItemDiffCallback
import pl.qualano.R
import plans.models.PlanListItem
import plans.models.PlanListModel
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager

class PlanListViewHolder(
    view: View,
    selectPlanClicks: Subject<Int>,
    private val selectButtonClicks: Subject<Int>,
    private val extendButtonClicks: Subject<Int>
) : RecyclerView.ViewHolder(view) {

    /**
     * AsyncDifferConfig computes list diffs on a background executor, so setItems returns before
     * the rows change.
     */
    private val adapter =
        SelectPlanAdapter(
            AsyncDifferConfig.Builder(ItemDiffCallback()).build(),
            AdapterDelegatesManager(),
            selectPlanClicks
        )

    init {
        setupRecycler()
    }

    private fun setupRecycler() {
        itemView.findView<RecyclerView>(R.id.recyclerView).apply {
            adapter = this@PlanListViewHolder.adapter
            // With change animations off, a row whose selection flips is rebound in place rather
            // than cross-faded.
            itemAnimator = DefaultItemAnimator().apply {
                supportsChangeAnimations = false
            }
        }
    }

    fun bind(item: PlanListModel) {
        // Installs a fresh default delegate before the TalkBack visibility call at the end of
        // bind.
        itemView.accessibilityDelegate = View.AccessibilityDelegate()
        // One unavailable plan disables the whole list. For example, three plans with one
        // unavailable gives true, and an empty list gives false.
        val isAnyBundleDisabled = item.plans.any { it.isUnavailable }
        bindActionButton(item)
        fillAdapter(item, isAnyBundleDisabled)
        if (isAnyBundleDisabled) {
            itemView.findView<Button>(R.id.planActionButton).isClickable = false
            itemView.alpha = 0.4f
        }
        itemView.setExplicitlyVisibleForTalkback(!isAnyBundleDisabled)
    }

    private fun fillAdapter(item: PlanListModel, isAnyBundleDisabled: Boolean) {
        adapter.setItems(
            item.plans.map {
                // A row is marked selected when its id equals selectedPlanId. If no id matches, no
                // row is selected, and every row carries the list-wide disabled flag.
                PlanListItem(it, it.id == item.selectedPlanId, isAnyBundleDisabled)
            }
        )
    }

    fun clearPlans() {
        itemView.findView<Button>(R.id.planActionButton).isClickable = true
        itemView.alpha = 1f
        adapter.setItems(emptyList())
    }

    /**
     * Yields null when no plan has the selected id; the button text and click wiring are then left
     * as an earlier bind set them.
     */
    private fun bindActionButton(item: PlanListModel): Button? =
        item.plans.find { it.id == item.selectedPlanId }?.run {
            // isExtend decides which subject receives the selected plan's id and which caption the
            // button shows.
            if (this.isExtend) {
                itemView.findView<Button>(R.id.planActionButton).apply {
                    text = itemView.resources.getString(R.string.buy_package_plan_button_extend)
                    itemView.findView<Button>(R.id.planActionButton)
                        .clicks()
                        .map { this@run.id }
                        .subscribe(extendButtonClicks)
                }
            } else {
                itemView.findView<Button>(R.id.planActionButton).apply {
                    text = itemView.resources.getString(R.string.buy_package_plan_button_select)
                    itemView.findView<Button>(R.id.planActionButton)
                        .clicks()
                        .map { this@run.id }
                        .subscribe(selectButtonClicks)
                }
            }
        }
}
