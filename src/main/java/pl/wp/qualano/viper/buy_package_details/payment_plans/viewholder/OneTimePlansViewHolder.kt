/*
 * Shows a card with a nested list of one-time plans and one action button. The constructor
 * attaches a PlanAdapter to the inner RecyclerView. bind then wires the button for the selected
 * bundle, submits the plan rows with their selected flags, and dims the card when any bundle is
 * disabled. Row taps reach selectPlanClicks through the adapter. Button taps send the selected
 * bundle id to extendButtonClicks or selectButtonClicks. resetButton restores clickability, full
 * alpha and an empty list.
 */
package pl.wp.qualano.viper.buy_package_details.payment_plans.viewholder

import android.view.View
import android.widget.Button

import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.subjects.c_2

import delegates.ListItemManager

import diff.ListItemDiffCallback

import app.list.ListItem

import pl.qualano.R
import pl.wp.qualano.util.ViewLookup
import pl.wp.qualano.util.clicks2

import planadapter.PlanAdapter

import planmodel.PlanItem
import planmodel.PlanListItem

class OneTimePlansViewHolder(
  view: View,
  selectPlanClicks: c_2<Int>,
  val selectButtonClicks: c_2<Int>,
  val extendButtonClicks: c_2<Int>
) : RecyclerView.ViewHolder(view) {

  /**
   * Built once per holder and reused across binds, so each bind diffs against the rows of the
   * previous one.
   */
  val adapter: PlanAdapter = PlanAdapter(
      AsyncDifferConfig.Builder(ListItemDiffCallback()).build(),
      ListItemManager<List<ListItem>>(),
      selectPlanClicks
  )

  init {
    setupRecyclerView()
  }

  fun setupRecyclerView() {
    val recyclerView = ViewLookup.findView(itemView, R.id.recyclerView) as RecyclerView
    recyclerView.adapter = adapter
    recyclerView.itemAnimator = DefaultItemAnimator().apply {
      // Turning off change animations means selection updates rebind rows without a cross-fade.
      supportsChangeAnimations = false
    }
  }

  fun bind(item: PlanListItem) {
    setupButton(item)
    submitPlans(item)
    // A disabled plan dims the whole card and blocks the action button
    if (item.bundles.any { it.isDisabled }) {
      (ViewLookup.findView(itemView, R.id.planActionButton) as Button).isClickable = false
      // bind never sets alpha or clickability back for an enabled card. resetButton must run
      // before a recycled card is rebound, or the dimmed, unclickable state carries over.
      itemView.alpha = 0.4f
    }
  }

  fun setupButton(item: PlanListItem): Unit? = with(itemView) {
    // If selectedBundleId matches no bundle, nothing is set and null is returned. Otherwise the
    // label and target stream follow isExtendable. Example: selected bundle 7 with isExtendable
    // true shows the extend label, and a tap emits 7 into extendButtonClicks.
    item.bundles.firstOrNull { it.id == item.selectedBundleId }?.let { selectedOneTimeBundle ->
      if (selectedOneTimeBundle.isExtendable) {
        (ViewLookup.findView(this, R.id.planActionButton) as Button).text = resources.getString(R.string.buy_package_plan_button_extend)
        (ViewLookup.findView(this, R.id.planActionButton) as Button).clicks2().map { selectedOneTimeBundle.id }.subscribe(extendButtonClicks)
      } else {
        (ViewLookup.findView(this, R.id.planActionButton) as Button).text = resources.getString(R.string.buy_package_plan_button_select)
        (ViewLookup.findView(this, R.id.planActionButton) as Button).clicks2().map { selectedOneTimeBundle.id }.subscribe(selectButtonClicks)
      }
    }
  }

  fun resetButton() {
    (ViewLookup.findView(itemView, R.id.planActionButton) as Button).isClickable = true
    itemView.alpha = 1f
    // Emptying the list drops the old rows, so the next submitPlans diffs from nothing.
    adapter.submitList(listOf())
  }

  fun submitPlans(item: PlanListItem) {
    // Each bundle becomes a PlanItem that is selected when its id equals selectedBundleId. For ids
    // 3 and 5 with 5 selected, the flags are false and true.
    adapter.submitList(item.bundles.map { PlanItem(it, it.id == item.selectedBundleId) })
  }
}
