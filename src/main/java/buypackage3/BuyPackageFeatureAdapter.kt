/*
 * Binds feature entries into buy-package rows: c inflates the layout into a FeatureViewHolder and
 * j hands each item to bindFeature.
 */
package buypackage3

import android.view.ViewGroup
import core.inflate
import app.feature.list.FeatureViewHolder
import features.FeatureItem
import pl.qualano.R
import sb.b_2

class BuyPackageFeatureAdapter : b_2<FeatureItem, FeatureItem, FeatureViewHolder>() {

    override fun h(item: FeatureItem, items: List<FeatureItem>, position: Int): Boolean {
        // Matches only items whose getType equals the FeatureItem class hash code; the list and
        // position are not consulted.
        return item.getType() == FeatureItem::class.java.hashCode()
    }

    override fun j(item: FeatureItem, holder: FeatureViewHolder, payloads: MutableList<Any>) {
        holder.bindFeature(item)
    }

    override fun c(parent: ViewGroup): FeatureViewHolder {
        return FeatureViewHolder(parent.inflate(R.layout.viewholder_buy_package_feature))
    }
}
