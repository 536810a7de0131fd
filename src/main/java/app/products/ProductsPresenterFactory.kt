package app.products

import androidx.recyclerview.widget.AsyncDifferConfig
import app.plans.PlanListAdapter
import list.diff.ItemDiffCallback
import app.list.ListItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager

class ProductsPresenterFactory {

    /**
     * Despite the name, this builds a PlanListAdapter with its own fresh click holder.
     */
    fun createProductsPresenter(): PlanListAdapter {
        val diffConfig = ItemDiffCallback()
        val asyncDifferConfig = AsyncDifferConfig.Builder(diffConfig).build()
        val delegatesManager = AdapterDelegatesManager<List<ListItem>>()
        return PlanListAdapter(asyncDifferConfig, delegatesManager)
    }
}
