/*
 * Renders one bundle plan card. Its text block depends on the plan type: subscription, try-and-buy
 * or already-used trial. It also draws a rounded, stroked background, an optional label ribbon and
 * an action button. bind dispatches on the type, then applies the label, the background, the
 * action and TalkBack visibility, in that order. Several steps only ever set state one way:
 * dimming, disabling the button, showing the label or the extra top space. unbind resets those, so
 * it must run before a recycled holder is bound again.
 */
package plans.viewholders

import android.content.res.ColorStateList
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.legacy.widget.Space
import androidx.recyclerview.widget.RecyclerView
import app.core.PriceFormatter
import app.core.buildFontedText
import app.core.clicks
import app.core.dpToPx
import app.core.findView
import app.core.hide
import app.core.isNotNull
import app.core.setExplicitlyVisibleForTalkback
import app.core.setFont
import app.core.show
import plan.BundlePlans
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import io.reactivex.subjects.Subject
import androidx.core.content.res.ResourcesCompat
import pl.qualano.R
import pl.wp.qualano.viper.androidtv._util.usecase.PeriodFormatter
import plans.models.PlanCellModel

class PlanViewHolder(view: View, val selectClicks: Subject<Int>, val extendClicks: Subject<Int>) :
    RecyclerView.ViewHolder(view) {

    /**
     * Pixel sizes are computed once per holder from dp values. The small radius rounds the label,
     * the large one rounds the card and strokeWidth outlines it.
     */
    val cornerRadiusSmall = 3f.dpToPx()
    val cornerRadiusLarge = 8f.dpToPx()
    val strokeWidth = 3.5f.dpToPx()

    /**
     * A null theme resolves the color resource without any theme attributes applied.
     */
    private fun toColor(colorRes: Int) = ResourcesCompat.getColor(itemView.resources, colorRes, null)

    private fun toColorStateList(colorRes: Int) = ColorStateList.valueOf(toColor(colorRes))

    /**
     * Each type binder shows or hides every view it touches, because a recycled holder may have
     * been used for a different plan type before.
     */
    private fun bindSubscription(item: BundlePlans.Subscription) {
        itemView.findView<TextView>(R.id.subscriptionText).apply {
            show()
            setTextColor(toColor(R.color.payment_plan_color_red))
        }
        itemView.findView<TextView>(R.id.subscriptionLengthText).apply {
            show()
            // The fixed length caption uses the default fonts, and the formatted period is
            // appended as the postfix.
            text = itemView.context.buildFontedText(
                itemView.resources.getString(R.string.buy_package_plan_subscription_length),
                postfix = PeriodFormatter.format(item.period)
            )
        }
        itemView.findView<TextView>(R.id.packagePrice).apply {
            show()
            text = itemView.context.buildFontedText(
                PriceFormatter.formatAmount(item.price),
                R.font.baloo_bold,
                PriceFormatter.formatPrice(item.price, itemView.context),
                R.font.baloo_regular
            )
        }
        itemView.findView<TextView>(R.id.tryAndBuyConditionsText).hide()
        itemView.findView<Button>(R.id.planActionButton).show()
    }

    /**
     * Shares the green header and bold length text with the used-trial variant. It differs in
     * showing the button and the conditions text, and in hiding the price.
     */
    private fun bindTryAndBuy(item: BundlePlans.TryAndBuy) {
        itemView.findView<TextView>(R.id.subscriptionText).apply {
            show()
            setTextColor(toColor(R.color.payment_plan_color_green))
        }
        itemView.findView<TextView>(R.id.subscriptionLengthText).apply {
            show()
            setFont(R.font.baloo_bold)
            text = itemView.resources.getString(
                R.string.buy_package_plan_try_and_buy_length,
                PeriodFormatter.format(item.trialPeriod),
                PriceFormatter.formatFullPrice(item.price, itemView.context)
            )
        }
        itemView.findView<Button>(R.id.planActionButton).show()
        itemView.findView<TextView>(R.id.tryAndBuyConditionsText).apply {
            show()
            // Arguments fill the conditions string in this order: trial period, compact trial
            // price, compact after-trial price, then the regular period.
            text = itemView.resources.getString(
                R.string.buy_package_plan_try_and_buy_conditions,
                PeriodFormatter.format(item.trialPeriod),
                PriceFormatter.formatCompactPrice(item.price, itemView.context),
                PriceFormatter.formatCompactPrice(item.afterTrialPrice, itemView.context),
                PeriodFormatter.format(item.period)
            )
        }
        itemView.findView<TextView>(R.id.packagePrice).hide()
    }

    /**
     * Same header and length text as an active trial, but the action button is hidden and the
     * conditions view shows a fixed already-used message.
     */
    private fun bindTryAndBuyUsed(item: BundlePlans.TryAndBuyUsed) {
        itemView.findView<TextView>(R.id.subscriptionText).apply {
            show()
            setTextColor(toColor(R.color.payment_plan_color_green))
        }
        itemView.findView<TextView>(R.id.subscriptionLengthText).apply {
            show()
            setFont(R.font.baloo_bold)
            text = itemView.resources.getString(
                R.string.buy_package_plan_try_and_buy_length,
                PeriodFormatter.format(item.trialPeriod),
                PriceFormatter.formatFullPrice(item.price, itemView.context)
            )
        }
        itemView.findView<TextView>(R.id.tryAndBuyConditionsText).apply {
            show()
            text =
                itemView.resources.getString(R.string.buy_package_plan_try_and_buy_already_used)
        }
        itemView.findView<Button>(R.id.planActionButton).hide()
        itemView.findView<TextView>(R.id.packagePrice).hide()
    }

    private fun applyBackground(item: BundlePlans) {
        // Corner family 0 is Material's rounded family, so all four card corners get the large
        // radius.
        val shape = ShapeAppearanceModel()
            .toBuilder()
            .setAllCorners(0, cornerRadiusLarge)
            .build()

        val background = MaterialShapeDrawable(shape).apply {
            // A label's background color takes priority for the outline. Without a label,
            // subscriptions get red and every other type gets green.
            val strokeColor = if (item.label.isNotNull()) {
                ColorStateList.valueOf(item.label!!.backgroundColor)
            } else when (item) {
                is BundlePlans.Subscription -> toColorStateList(R.color.payment_plan_color_red)
                else -> toColorStateList(R.color.payment_plan_color_green)
            }
            fillColor = toColorStateList(R.color.payment_plan_cell_background)
            setStrokeWidth(this@PlanViewHolder.strokeWidth)
            setStrokeColor(strokeColor)
        }
        itemView.background = background
        // Dims the card to 40% for unavailable plans; only unbind sets alpha back to 1.
        if (item.isUnavailable) {
            itemView.alpha = 0.4f
        }
    }

    /**
     * Only a Subscription with isExtend goes to extendClicks. Every other type, including trials,
     * sends its id to selectClicks under the select caption.
     */
    private fun bindAction(item: BundlePlans) {
        if (item is BundlePlans.Subscription && item.isExtend) {
            itemView.findView<Button>(R.id.planActionButton).apply {
                text = itemView.resources.getString(R.string.buy_package_plan_button_extend)
                itemView.findView<Button>(R.id.planActionButton)
                    .clicks()
                    .map { item.id }
                    .subscribe(extendClicks)
            }
        } else {
            itemView.findView<Button>(R.id.planActionButton).apply {
                text = itemView.resources.getString(R.string.buy_package_plan_button_select)
                itemView.findView<Button>(R.id.planActionButton)
                    .clicks()
                    .map { item.id }
                    .subscribe(selectClicks)
            }
        }
        // An unavailable plan still gets its caption and wiring, but the button is made
        // non-clickable until unbind restores it.
        if (item.isUnavailable) {
            itemView.findView<Button>(R.id.planActionButton).apply {
                isClickable = false
            }
        }
    }

    fun bind(item: PlanCellModel) {
        val plan = item.plan
        itemView.accessibilityDelegate = View.AccessibilityDelegate()
        // A plain BundlePlan changes none of the text views, so they keep whatever visibility the
        // layout or an earlier bind left.
        when (plan) {
            is BundlePlans.Subscription -> bindSubscription(plan)
            is BundlePlans.TryAndBuy -> bindTryAndBuy(plan)
            is BundlePlans.TryAndBuyUsed -> bindTryAndBuyUsed(plan)
            is BundlePlans.BundlePlan -> Unit
        }
        // bindAction runs after the type binder, so it sets the button caption even when
        // TryAndBuyUsed has just hidden the button.
        bindLabel(plan)
        applyBackground(plan)
        bindAction(plan)
        itemView.setExplicitlyVisibleForTalkback(!plan.isUnavailable)
    }

    private fun bindLabel(item: BundlePlans) {
        // A label becomes a ribbon with small rounded bottom corners. Without one, the extra top
        // space is shown instead to fill that room.
        item.label?.let { label ->
            val shape = ShapeAppearanceModel()
                .toBuilder()
                .setBottomLeftCorner(0, cornerRadiusSmall)
                .setBottomRightCorner(0, cornerRadiusSmall)
                .build()

            itemView.findView<TextView>(R.id.label).let { labelView ->
                val background = MaterialShapeDrawable(shape).apply {
                    fillColor = ColorStateList.valueOf(label.backgroundColor)
                }
                labelView.background = background
                // Only subscriptions show the label's own text. Trial types replace it with a "try
                // for" caption built from the compact price.
                labelView.text = when (item) {
                    is BundlePlans.Subscription -> label.text
                    else -> labelView.resources.getString(
                        R.string.buy_package_plan_try_for,
                        PriceFormatter.formatCompactPrice(item.price, labelView.context)
                    )
                }
                labelView.setTextColor(label.color)

                // The label view is shown here; unbind clears its background and hides it again,
                // so a later bind with no label does not leave it visible.
                labelView.show()
            }
        } ?: run {
            itemView.findView<Space>(R.id.subscriptionTextExtraTopSpace).show()
        }
    }

    /**
     * Reverses the one-way changes made by bind. It restores clickability and full alpha, removes
     * the card background, clears and hides the label, and hides the extra space.
     */
    fun unbind() {
        itemView.findView<Button>(R.id.planActionButton).apply {
            isClickable = true
        }
        itemView.alpha = 1f
        itemView.background = null
        itemView.findView<TextView>(R.id.label).apply {
            background = null
            hide()
        }
        itemView.findView<Space>(R.id.subscriptionTextExtraTopSpace).hide()
    }
}
