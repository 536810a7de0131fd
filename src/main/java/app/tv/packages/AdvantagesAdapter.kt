/*
 * Feeds a RecyclerView one row per advantage string. Every row is inflated from the same layout,
 * whatever the viewType, and filled by AdvantageViewHolder. setAdvantages replaces the whole list
 * and redraws all rows.
 */
package app.tv.packages

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import pl.qualano.R
import app.core.inflateLayout

class AdvantagesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var advantages: List<String> = listOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdvantageViewHolder {
        val view = parent.inflateLayout(
            R.layout.view_atv_package_details_viewholder_advantages
        )

        return AdvantageViewHolder(view)
    }

    fun setAdvantages(advantages: List<String>) {
        this.advantages = advantages
        this.notifyDataSetChanged()
    }

    override fun getItemCount() = advantages.count()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type check lets the adapter declare the generic holder type while binding only its
        // own holders.
        if (holder is AdvantageViewHolder) {
            holder.bindAdvantage(advantages[position])
        }
    }
}
