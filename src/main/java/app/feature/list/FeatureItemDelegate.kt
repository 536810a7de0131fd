/*
 * Shows a package's feature list, one FeatureItem per row, in FeatureViewHolder rows inflated from
 * the buy package feature layout.
 */
package app.feature.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feature.FeatureItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import pl.qualano.R

/**
 * Shows each feature of the list in a FeatureViewHolder.
 */
class FeatureItemDelegate : AdapterDelegate<List<FeatureItem>>() {

    /**
     * Claims every position whatever the item, so this delegate serves the whole list.
     */
    override fun isForViewType(items: List<FeatureItem>, position: Int) = true

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        FeatureViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.viewholder_buy_package_feature, parent, false))

    override fun onBindViewHolder(items: List<FeatureItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        (holder as FeatureViewHolder).bindFeature(items[position])
    }
}
