/*
 * Plan list adapter whose rows are diffed asynchronously and drawn by two delegates that share the
 * same click subjects. Callers subscribe to firstClicks, secondClicks and thirdClicks to receive
 * Int values from whichever delegate emits them.
 */
package app.plans

import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import androidx.recyclerview.widget.AsyncDifferConfig
import app.core.ClassIdRegistry
import app.plans.delegates.ThreeClicksPlanDelegate
import app.plans.delegates.TwoClicksPlanDelegate
import io.reactivex.subjects.PublishSubject
import app.list.ListItem

class PlanListAdapter(
        configuration: AsyncDifferConfig<ListItem>,
        delegatesManager: AdapterDelegatesManager<List<ListItem>>
) : AsyncListDifferDelegationAdapter<ListItem>(configuration, delegatesManager) {

    val firstClicks = PublishSubject.create<Int>()

    val secondClicks = PublishSubject.create<Int>()

    /**
     * Only the three-click delegate is given this subject.
     */
    val thirdClicks = PublishSubject.create<Int>()

    init {
        // Stable ids come from each item's id, so ids must be unique within the list for
        // RecyclerView to track rows correctly.
        setHasStableIds(true)
        delegatesManager.addDelegate(ClassIdRegistry.classIdFifteenth,
                TwoClicksPlanDelegate(firstClicks, secondClicks))
        delegatesManager.addDelegate(ClassIdRegistry.classIdSeventeenth,
                ThreeClicksPlanDelegate(firstClicks, secondClicks, thirdClicks))
    }

    override fun getItemId(position: Int) = items[position].id.toLong()
}
