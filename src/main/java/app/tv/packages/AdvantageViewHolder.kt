/*
 * Binds one advantage string into the advantage TextView of a row in the package advantages list.
 */
package app.tv.packages

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import pl.qualano.R
import app.core.findViewInView

class AdvantageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bindAdvantage(advantage: String) {
        itemView.findViewInView<TextView>(R.id.advantage).text = advantage
    }
}
