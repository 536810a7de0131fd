/*
 * Builds plan list adapters: each one diffs its items with ItemDiffCallback off the main thread
 * and delegates rows through its own manager.
 */
package app.products

import androidx.recyclerview.widget.AsyncDifferConfig
import app.plans.PlanListAdapter
import list.diff.ItemDiffCallback
import app.list.ListItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager

class PlanListAdapterFactory {

    /**
     * Builds a PlanListAdapter with its own fresh delegates manager.
     */
    fun createPlanListAdapter(): PlanListAdapter {
        // Each call makes a new callback, config and manager, so adapters share no state. No
        // delegates are added here.
        val diffCallback = ItemDiffCallback()
        val asyncDifferConfig = AsyncDifferConfig.Builder(diffCallback).build()
        val delegatesManager = AdapterDelegatesManager<List<ListItem>>()
        return PlanListAdapter(asyncDifferConfig, delegatesManager)
    }
}
