/*
 * Adapter for choosing a plan: a single delegate draws the rows and pushes Int values into the
 * caller-supplied selectPlanClicks subject, which the caller observes.
 */
package app.plans

import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import androidx.recyclerview.widget.AsyncDifferConfig
import app.core.ClassIdRegistry
import app.plans.delegates.SelectPlanDelegate
import io.reactivex.subjects.Subject
import app.list.ListItem

class SelectPlanAdapter(
        diffConfig: AsyncDifferConfig<ListItem>,
        delegatesManager: AdapterDelegatesManager<List<ListItem>>,
        val selectPlanClicks: Subject<Int>
) : AsyncListDifferDelegationAdapter<ListItem>(diffConfig, delegatesManager) {

    init {
        // Stable ids need item ids that are unique within the list; getItemId converts each id to
        // Long.
        setHasStableIds(true)
        delegatesManager.addDelegate(ClassIdRegistry.classIdSixteenth, SelectPlanDelegate(selectPlanClicks))
    }

    override fun getItemId(position: Int) = items[position].id.toLong()
}
