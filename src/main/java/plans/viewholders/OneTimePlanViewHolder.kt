/*
 * Renders one selectable plan row inside a plan list. bind builds the price and period text and
 * picks the selected or normal background. It gives the text an accessibility description only
 * while the row is selected. It also forwards clicks on the row, as the plan id, into the shared
 * itemClicks subject, and clearBackground drops the background drawable again.
 */
package plans.viewholders

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.PriceFormatter
import app.core.buildFontedText
import app.core.clicks
import app.core.findView
import app.core.getDrawableCompat
import app.core.setExplicitlyVisibleForTalkback
import io.reactivex.subjects.Subject
import pl.qualano.R
import pl.wp.qualano.viper.androidtv._util.usecase.PeriodFormatter
import plans.models.PlanListItem

class OneTimePlanViewHolder(view: View, private val itemClicks: Subject<Int>) : RecyclerView.ViewHolder(view) {

    fun clearBackground() {
        itemView.background = null
    }

    fun bind(item: PlanListItem) {
        // Joins two fonted pieces. The first has the bold amount followed by the regular "for
        // price" string. The second has an empty first part, so only the formatted period shows.
        val planDetailsText = TextUtils.concat(
            itemView.context.buildFontedText(
                PriceFormatter.formatAmount(item.plan.price),
                R.font.baloo_bold,
                itemView.context.getString(
                    R.string.buy_package_plan_for,
                    PriceFormatter.formatPrice(item.plan.price, itemView.context)
                ),
                R.font.baloo_regular
            ),
            // period appended with the default fonts
            itemView.context.buildFontedText("", postfix = PeriodFormatter.format(item.plan.period))
        )

        itemView.findView<TextView>(R.id.planDetailsText).apply {
            text = planDetailsText
            // When the row is not selected, takeIf yields null and any earlier description is
            // cleared, so only the selected row announces the "selected option" string.
            contentDescription = itemView.context.getString(
                R.string.buy_package_channels_selected_option,
                planDetailsText
            ).takeIf { item.isSelected }
        }

        itemView.background = itemView.context.getDrawableCompat(
            if (item.isSelected) {
                R.drawable.background_onetime_plan_selected
            } else {
                R.drawable.background_onetime_plan_normal
            }
        )

        // The filter reads the captured item at click time, so clicks on an unavailable plan emit
        // nothing; other clicks push that plan's id into itemClicks.
        itemView.clicks()
            .filter { !item.plan.isUnavailable }
            .map { item.plan.id }
            .subscribe(itemClicks)

        // Passes false when the parent list marked any bundle as unavailable, which hides every
        // row of such a list alike.
        itemView.setExplicitlyVisibleForTalkback(!item.isAnyBundleDisabled)
    }
}
