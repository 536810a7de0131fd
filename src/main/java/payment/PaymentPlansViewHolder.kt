/*
 * Renders the payment plans section as a RecyclerView grid backed by PlanListAdapter. It exposes
 * the adapter's click streams as the view's plan events. Regular plans become one PlanCellModel
 * each. Setting a selection rebuilds the adapter's item list and writes the plan id into each
 * PlanListModel item.
 */
package payment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.core.GridSpacingItemDecoration
import app.core.dpToPx
import app.core.findView
import app.core.nullIfEmpty
import app.core.showErrorMessage
import app.plans.PlanListAdapter
import buypackage.SectionAdapter
import viewholder.BaseViewHolder
import app.view2.Presenter
import plans.models.PlanCellModel
import plans.models.PlanListModel
import app.list.ListItem
import pl.qualano.R
import plan.BundlePlans
import io.reactivex.Observable

class PaymentPlansViewHolder(
        itemView: View,
        private val paymentsPresenter: Presenter<PaymentPlansView>,
        private val paymentsAdapter: PlanListAdapter)
    : BaseViewHolder<Any, PaymentPlansView>(itemView), PaymentPlansView {

    init {
        setupRecyclerView(itemView)
    }

    /**
     * The three event streams map to the adapter's click streams by position: planClicks is
     * secondClicks, planSelectedEvents is firstClicks and planDetailsClicks is thirdClicks.
     */
    override val planClicks: Observable<Int>
        get() = paymentsAdapter.secondClicks

    override fun showPlans(plans: List<BundlePlans>) {
        val basicPlans = plans.filter { it !is BundlePlans.BundlePlan }
        // For example, plans [A, bundle B, C, bundle D] become [cell A, cell C, PlanListModel([B,
        // D])].
        val items = basicPlans.map { PlanCellModel(it) }.mergePlansWithItems(plans)
        paymentsAdapter.setItems(items)
    }

    override fun setSelectedPlanId(planId: Int) {
        // Only PlanListModel items carry the selection, so plan cells pass through unchanged. The
        // list is read back from the adapter, so this works on whatever showPlans last set.
        val items = paymentsAdapter.items.map { item ->
            when (item) {
                is PlanListModel -> item.copy(selectedPlanId = planId)
                else -> item
            }
        }
        paymentsAdapter.setItems(items)
    }

    override fun showError(error: Throwable) {
        error.showErrorMessage(context)
    }

    override val planSelectedEvents: Observable<Int>
        get() = paymentsAdapter.firstClicks
    override val planDetailsClicks: Observable<Int>
        get() = paymentsAdapter.thirdClicks

    override fun getPresenter(): Presenter<PaymentPlansView> = paymentsPresenter

    private fun setupRecyclerView(itemView: View) {
        itemView.findView<RecyclerView>(R.id.plansRecyclerView).apply {
            adapter = paymentsAdapter
            // With no item animator, the full list replacements from showPlans and
            // setSelectedPlanId apply without item animations.
            itemAnimator = null
            addItemDecoration(GridSpacingItemDecoration(context.resources.getInteger(R.integer.payment_plans_cells_span_count),
                    14f.dpToPx().toInt(), 12f.dpToPx().toInt()))
        }
    }

    // Bundle plans are grouped into a single list item appended after the regular plan cells
    fun List<ListItem>.mergePlansWithItems(plans: List<BundlePlans>): List<ListItem> {
        // toMutableList copies the receiver, so the cell list built in showPlans is not altered.
        return this.toMutableList().apply {
            plans.filterIsInstance<BundlePlans.BundlePlan>().nullIfEmpty()?.let { add(PlanListModel(it)) }
        }.toList()
    }

    interface Factory : SectionAdapter.SectionViewHolderFactory<PaymentPlansViewHolder>
}
