/*
 * Fills one payment-plan cell of a RecyclerView list from a PlanItem2, for a subscribed plan, a
 * trial that can still be bought, or a trial that was already used. bind first runs the body for
 * the plan's subtype, which shows, hides and fills the shared text views. It then applies the
 * header label, the bordered background and the action button, all of which read fields common to
 * every plan. A tap on the action button becomes the plan id and goes to selectClicks or
 * extendClicks, both passed in by whoever creates the holder. reset is the counterpart that clears
 * what bind sets only for some plans.
 */
package pl.wp.qualano.viper.buy_package_details.payment_plans.viewholder

import android.content.res.ColorStateList
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.legacy.widget.Space
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import io.reactivex.subjects.c_2
import plans.OneTimeBundles
import pl.qualano.R
import pl.wp.qualano.util.clicks2
import pl.wp.qualano.util.concatWithFonts
import pl.wp.qualano.util.dpToPx
import pl.wp.qualano.util.find
import pl.wp.qualano.util.formatAmount
import pl.wp.qualano.util.formatCurrencySuffix
import pl.wp.qualano.util.formatShort
import pl.wp.qualano.util.formatWithCurrency
import pl.wp.qualano.util.formatWithFonts
import pl.wp.qualano.util.gone
import pl.wp.qualano.util.isNotNull
import pl.wp.qualano.util.setFont
import pl.wp.qualano.util.visible
import pl.wp.qualano.viper.androidtv._util.usecase.BundleTextFormatter
import items.PlanItem2

/**
 * Each bind subscribes the action button to one of these two targets, so both outlive any single
 * plan shown in the holder.
 */
class SubscriptionPlanViewHolder(
    view: View,
    val selectClicks: c_2<Int>,
    val extendClicks: c_2<Int>
) : RecyclerView.ViewHolder(view) {

    /**
     * Pixel sizes are worked out once per holder from dp: 3 dp for the label's two bottom corners,
     * 8 dp for all four cell corners and 3.5 dp for the cell border.
     */
    private val smallCornerRadius = dpToPx(3f)
    private val cornerRadius = dpToPx(8f)
    private val strokeWidth = dpToPx(3.5f)

    fun bind(item: PlanItem2) {
        val plan = item.plan

        // This when is a statement, so it need not cover every subtype. A plan matching none of
        // the three branches gets no cell body but still gets the header, background and button
        // below.
        when (plan) {
            is OneTimeBundles.SubscribedPlan -> bindSubscriptionCell(plan)
            is OneTimeBundles.TryAndBuyPlan -> bindTryAndBuyCell(plan)
            is OneTimeBundles.TryAndBuyUsedPlan -> bindTryAndBuyUnavailableCell(plan)
        }

        // These three steps run for every plan, whatever branch was taken above.
        bindHeader(plan)
        bindBackground(plan)
        bindButton(plan)
    }

    private fun bindBackground(plan: OneTimeBundles) {
        // All four corners are rounded by the same 8 dp radius, so the border drawn below follows
        // the rounded outline.
        val shapeEquivalentShapeAppearanceModel = ShapeAppearanceModel()
            .toBuilder()
            .setAllCorners(CornerFamily.ROUNDED, cornerRadius)
            .build()

        with(itemView) {
            background = MaterialShapeDrawable(shapeEquivalentShapeAppearanceModel).apply {
                fillColor = toColorStateList(R.color.payment_plan_cell_background)
                setStrokeWidth(this@SubscriptionPlanViewHolder.strokeWidth)

                // The border takes the label's background colour when a label exists. Without a
                // label, a subscribed plan gets a red border and either trial plan gets a green
                // one. For example, an unlabelled TryAndBuyUsedPlan is bordered green.
                strokeColor = if (plan.label.isNotNull()) {
                    ColorStateList.valueOf(plan.label!!.backgroundColor)
                } else {
                    if (plan is OneTimeBundles.SubscribedPlan)
                        toColorStateList(R.color.payment_plan_color_red)
                    else
                        toColorStateList(R.color.payment_plan_color_green)
                }

            }
        }
        // Alpha is only ever lowered here, never raised, so a recycled holder stays dimmed until
        // reset sets it back to 1f.
        if (plan.isDisabled) {
            itemView.alpha = 0.4f
        }
    }

    private fun bindButton(plan: OneTimeBundles) {
        with(itemView) {
            val planActionButton = find(R.id.planActionButton) as Button
            // The extend text and target apply only to a subscribed plan that is extendable. A
            // non-extendable subscribed plan and both trial plans all get the select text and
            // target.
            if (plan is OneTimeBundles.SubscribedPlan && plan.isExtendable) {
                (find(R.id.planActionButton) as Button).text = resources.getString(R.string.buy_package_plan_button_extend)
                // The id comes from this bind's plan, so each tap emits that plan's id rather than
                // whatever is at the adapter position when the tap happens.
                planActionButton.clicks2().map { plan.id }.subscribe(extendClicks)
            } else {
                (find(R.id.planActionButton) as Button).text = resources.getString(R.string.buy_package_plan_button_select)
                planActionButton.clicks2().map { plan.id }.subscribe(selectClicks)
            }
            // A disabled plan only loses clickability. Its subscription to the click target stays
            // in place.
            if (plan.isDisabled) planActionButton.isClickable = false
        }
    }

    private fun bindHeader(plan: OneTimeBundles) {
        val labelStyle = plan.label
        // A labelled plan gets a pill whose top corners are square and whose bottom corners are
        // rounded, filled with the label's colour. An unlabelled plan shows the extra top space
        // instead, so each branch shows exactly one of the two views.
        labelStyle?.let {
            with(itemView) {
                val shapeEquivalentShapeAppearanceModel = ShapeAppearanceModel()
                    .toBuilder()
                    .setBottomLeftCorner(CornerFamily.ROUNDED, smallCornerRadius)
                    .setBottomRightCorner(CornerFamily.ROUNDED, smallCornerRadius)
                    .build()

                val label = find(R.id.label) as TextView
                label.background = MaterialShapeDrawable(shapeEquivalentShapeAppearanceModel)
                    .apply {
                        fillColor = ColorStateList.valueOf(it.backgroundColor)
                    }

                // A subscribed plan shows the label's own text. Any other plan ignores that text
                // and shows the try-for string built from its price with currency.
                label.text = if (plan is OneTimeBundles.SubscribedPlan) {
                    it.text
                } else {
                    resources.getString(
                        R.string.buy_package_plan_try_for,
                        plan.price.formatWithCurrency(label.context)
                    )
                }
                label.setTextColor(it.textColor)
                label.visible()
            }
        } ?: (itemView.find(R.id.subscriptionTextExtraTopSpace) as Space).visible()
    }

    /**
     * Shared body for both trial cells: the subscription text is green and the length text uses
     * the given font. The action button is made visible only when it is to be shown, and hidden otherwise.
     */
    private fun tryAndBuyCell(
        subscriptionTextFontId: Int,
        subscriptionLengthText: String,
        conditionsText: String,
        showPlanActionButton: Boolean
    ) {
        with(itemView) {
            val subscriptionText = find(R.id.subscriptionText) as TextView
            val subscriptionLengthView = find(R.id.subscriptionLengthText) as TextView
            val tryAndBuyConditionsText = find(R.id.tryAndBuyConditionsText) as TextView

            subscriptionText.visible()
            // The green here marks trial cells, in contrast with the red used by
            // bindSubscriptionCell.
            subscriptionText.setTextColor(resolveColor(R.color.payment_plan_color_green))
            subscriptionLengthView.visible()
            subscriptionLengthView.setFont(subscriptionTextFontId)
            subscriptionLengthView.text = subscriptionLengthText
            (find(R.id.packagePrice) as TextView).gone()

            // The action button is shown only while the trial can still be bought
            if (showPlanActionButton) (find(R.id.planActionButton) as Button).visible() else (find(R.id.planActionButton) as Button).gone()
            tryAndBuyConditionsText.visible()
            tryAndBuyConditionsText.text = conditionsText
        }
    }

    /**
     * The conditions string takes four arguments in this order: trial period, trial price, regular
     * price and regular period.
     */
    private fun bindTryAndBuyCell(plan: OneTimeBundles.TryAndBuyPlan) {
        tryAndBuyCell(
            R.font.baloo_bold,
            itemView.resources.getString(
                R.string.buy_package_plan_try_and_buy_length,
                BundleTextFormatter.format(plan.trialPeriod),
                plan.price.formatShort(itemView.context)
            ),
            itemView.resources.getString(
                R.string.buy_package_plan_try_and_buy_conditions,
                BundleTextFormatter.format(plan.trialPeriod),
                plan.price.formatWithCurrency(itemView.context),
                plan.regularPrice.formatWithCurrency(itemView.context),
                BundleTextFormatter.format(plan.period)
            ),
            true
        )
    }

    /**
     * The length text is built exactly as for an available trial. Only the conditions are swapped
     * for the already-used message, and the button is hidden.
     */
    private fun bindTryAndBuyUnavailableCell(plan: OneTimeBundles.TryAndBuyUsedPlan) {
        tryAndBuyCell(
            R.font.baloo_bold,
            itemView.resources.getString(
                R.string.buy_package_plan_try_and_buy_length,
                BundleTextFormatter.format(plan.trialPeriod),
                plan.price.formatShort(itemView.context)
            ),
            itemView.resources.getString(R.string.buy_package_plan_try_and_buy_already_used),
            false
        )
    }

    private fun toColorStateList(colorRes: Int): ColorStateList {
        return ColorStateList.valueOf(resolveColor(colorRes))
    }

    /**
     * No theme is passed, so the colour is resolved from resources alone.
     */
    private fun resolveColor(colorRes: Int): Int {
        return ResourcesCompat.getColor(itemView.resources, colorRes, null)
    }

    private fun bindSubscriptionCell(plan: OneTimeBundles.SubscribedPlan) {
        with(itemView) {
            val subscriptionText = find(R.id.subscriptionText) as TextView
            val subscriptionLengthText = find(R.id.subscriptionLengthText) as TextView
            val packagePrice = find(R.id.packagePrice) as TextView
            val planActionButton = find(R.id.planActionButton) as Button

            subscriptionText.visible()
            // Shows every view the trial bodies may have hidden, because a recycled holder can
            // arrive here straight from a used-trial cell.
            subscriptionText.setTextColor(resolveColor(R.color.payment_plan_color_red))
            subscriptionLengthText.visible()
            packagePrice.visible()
            planActionButton.visible()
            // The plan's formatted period is set into the length template through formatWithFonts.
            subscriptionLengthText.text = context.formatWithFonts(
                template = resources.getString(R.string.buy_package_plan_subscription_length),
                argument = BundleTextFormatter.format(plan.period)
            )

            // The amount is set in baloo_bold and the currency suffix in baloo_regular, joined
            // into one text.
            packagePrice.text = context.concatWithFonts(
                plan.price.formatAmount(),
                R.font.baloo_bold,
                plan.price.formatCurrencySuffix(context),
                R.font.baloo_regular
            )
        }
    }

    /**
     * Undoes only what bind can set for one plan but not another: clickability, dimmed alpha, both
     * backgrounds, the label's visibility and the extra top space. A recycled holder would otherwise keep a disabled or
     * labelled plan's look when showing the next plan.
     */
    fun reset() {
        with(itemView) {
            (find(R.id.planActionButton) as Button).isClickable = true
            alpha = 1f
            background = null
            (find(R.id.label) as TextView).background = null
            (find(R.id.label) as TextView).gone()
            (find(R.id.subscriptionTextExtraTopSpace) as Space).gone()
        }
    }
}
