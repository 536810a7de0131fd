/*
 * Builds a PaymentPlan.With from a PaymentPlanModel. The standard period comes from PeriodFactory
 * and the price is read in minor units of the model's currency. An optional trial is priced in
 * that same currency. Any exception leads to a null result, which the package mapper skips, or
 * replaces with NoPlanAvailable for the cheapest plan.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages.mapper

import org.joda.money.CurrencyUnit
import org.joda.money.Money
import org.joda.time.Period
import pl.wp.qualano.data.entity.PaymentParameters
import pl.wp.qualano.data.entity.PaymentPlan
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages.model.PaymentPlanModel
import pl.wp.qualano.viper.androidtv._util.usecase.PeriodFactory

class PaymentPlanModelToPaymentPlanMapper : BaseMapper<PaymentPlanModel, PaymentPlan>() {

    override fun mapOrReturnNull(from: PaymentPlanModel): PaymentPlan? {
        return try {
            with(from) {
                // Money.ofMinor reads price as minor units, so 1999 with a two-decimal currency
                // means 19.99. A null googleId becomes an empty product id.
                PaymentPlan.With(
                        id = id,
                        name = name,
                        standard = PaymentParameters.With(
                                period = PeriodFactory.toPeriod(duration, durationUnit),
                                price = Money.ofMinor(CurrencyUnit.of(currency), price.toLong())
                        ),
                        tryAndBuy = from.tryAndBuy?.run {
                            // Inside run, duration and price belong to the trial. Its period is
                            // always counted in days, and its currency is taken from the outer
                            // plan through from.currency.
                            PaymentParameters.With(
                                    period = Period.days(duration),
                                    price = Money.ofMinor(CurrencyUnit.of(from.currency), price.toLong())
                            )
                        } ?: PaymentParameters.NotAvailable,
                        recurring = recurring,
                        paymentsProductId = googleId.orEmpty()
                )
            }
        } catch (e: Exception) {
            // An unknown currency code, a failing PeriodFactory call or any other exception while
            // building ends here.
            null
        }
    }
}
