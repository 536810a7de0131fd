/*
 * Fills the blockade's account row from an AgreementsAccountItem and forwards the logout button's
 * taps to a subject that the adapter supplies.
 */
package viewholders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.findView
import io.reactivex.subjects.PublishSubject
import pl.qualano.R
import pl.wp.qualano.viper.agreements_blockade.adapter.item.AgreementsAccountItem

/**
 * The blockade's account row: shows the signed-in login and sends logout taps to logoutClicks.
 */
class AgreementsAccountViewHolder(
    private val logoutClicks: PublishSubject<Any>,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    fun bind(item: AgreementsAccountItem) {
        // A null login shows as empty text.
        itemView.findView<TextView>(R.id.accountEmail).text = item.login.orEmpty()
        // Each bind replaces the previous listener, so a recycled row still emits once per tap.
        // Unit is sent because the subject only carries Any.
        itemView.findView<View>(R.id.btnLogout).setOnClickListener { logoutClicks.onNext(Unit) }
    }
}
