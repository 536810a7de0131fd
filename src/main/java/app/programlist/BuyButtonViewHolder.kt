/*
 * Holds a buy-button row and forwards each tap on its btnBuy layout into the shared clicks
 * subject, wired once when the holder is created.
 */
package app.programlist

import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.core.findView
import app.core.clicks
import io.reactivex.subjects.PublishSubject
import pl.qualano.R

class BuyButtonViewHolder(
    view: View,
    private val clicks: PublishSubject<Unit>
) : RecyclerView.ViewHolder(view) {

    init {
        itemView.findView<RelativeLayout>(R.id.btnBuy)
            .clicks()
            .subscribe(clicks)
    }
}
