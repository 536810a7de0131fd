/*
 * Turns Joda Money values into display strings. The amount gets a trailing space and a Polish
 * decimal comma when it has a minor part. The currency becomes a resource symbol for PLN, or the
 * unit's own symbol otherwise, and PriceFormatter exposes these extensions as named calls.
 */
package app.core

import android.content.Context

import java.util.Locale

import org.joda.money.Money

import pl.qualano.R

/**
 * A zero price shows the free label instead of an amount.
 */
fun Money.formatMoneyOrFree(context: Context): String =
        if (isZero) context.getString(R.string.buy_package_plan_try_and_buy_free) else formatMoney(context)

fun Money.formatMoney(context: Context) = "${formatAmount()}${currencySymbol(context)}"

fun Money.currencySymbol(context: Context): String = if (currencyUnit.code == "PLN") {
    context.getString(R.string.currency_pln_symbol)
} else currencyUnit.symbol

/**
 * 12.00 gives "12 ", 12.50 gives "12,50 "; the space separates amount from symbol.
 */
fun Money.formatAmount() = if (minorPart == 0) {
    "${amountMajorInt} "
} else {
    "%.2f ".format(Locale("pl"), amount.toFloat())
}

/**
 * The plan cells' prices: the amount and its currency apart (set in two fonts), or whole.
 */
object PriceFormatter {
    fun formatAmount(price: Money) = price.formatAmount()

    /**
     * Returns only the currency symbol; formatAmount gives the other half.
     */
    fun formatPrice(price: Money, context: Context) = price.currencySymbol(context)

    fun formatFullPrice(price: Money, context: Context) = price.formatMoney(context)

    fun formatCompactPrice(price: Money, context: Context) = price.formatMoneyOrFree(context)
}
