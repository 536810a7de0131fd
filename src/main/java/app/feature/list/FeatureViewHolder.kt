/*
 * Binds a FeatureItem by passing item.text to setText on the single feature TextView; nothing else
 * is kept.
 */
package app.feature.list

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.findView
import app.feature.FeatureItem
import pl.qualano.R

class FeatureViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bindFeature(item: FeatureItem) {
        with(itemView) {
            findView<TextView>(R.id.feature).setText(item.text)
        }
    }
}
