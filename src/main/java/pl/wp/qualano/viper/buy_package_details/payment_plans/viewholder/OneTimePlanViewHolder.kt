/*
 * Renders one payment plan row. bind picks the selected or normal background from item.isSelected
 * and fills the details text from the bundle price and period. Taps on the row send the bundle id
 * into itemClicks unless the bundle is disabled. clearBackground removes the background that bind
 * set.
 */
package pl.wp.qualano.viper.buy_package_details.payment_plans.viewholder

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import io.reactivex.subjects.c_2

import pl.qualano.R
import pl.wp.qualano.util.ContextDrawableHelper
import pl.wp.qualano.util.MoneyFormatter
import pl.wp.qualano.util.SpannableHelper
import pl.wp.qualano.util.ViewLookup
import pl.wp.qualano.util.clicks2
import pl.wp.qualano.viper.androidtv._util.usecase.BundleTextFormatter

import planmodel.PlanItem

class OneTimePlanViewHolder(view: View, val itemClicks: c_2<Int>) : RecyclerView.ViewHolder(view) {

  /**
   * The details text joins the amount in bold font and the localized price string in regular font,
   * then the bundle period as regular text after an empty styled part.
   */
  fun bind(item: PlanItem) {
    if (item.isSelected) itemView.background = ContextDrawableHelper.getDrawable(itemView.context, R.drawable.background_onetime_plan_selected)
    else if (!item.isSelected) itemView.background = ContextDrawableHelper.getDrawable(itemView.context, R.drawable.background_onetime_plan_normal)
    (ViewLookup.findView(itemView, R.id.planDetailsText) as TextView).text = TextUtils.concat(
        SpannableHelper.fontedText(
            itemView.context,
            MoneyFormatter.formatAmount(item.bundle.price),
            R.font.baloo_bold,
            itemView.context.getString(R.string.buy_package_plan_for, MoneyFormatter.formatPrice(item.bundle.price, itemView.context)),
            R.font.baloo_regular
        ),
        // Font arguments are left at their defaults
        SpannableHelper.styledText(itemView.context, "", regularText = BundleTextFormatter.format(item.bundle.period))
    )
    // Disabled bundles are filtered out before mapping, so itemClicks only receives ids of enabled
    // bundles, read from the item passed to this bind.
    itemView.clicks2().filter { !item.bundle.isDisabled }.map { item.bundle.id }.subscribe(itemClicks)
  }

  fun clearBackground() {
    itemView.background = null
  }
}
