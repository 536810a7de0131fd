package plan

import app.packages.PackageLabel
import org.joda.money.Money
import org.joda.time.Period

/**
 * A payment plan as the package details show it: a subscription, a trial (or one already used)
 * and the one-time plans, which are shown together in one list.
 */
sealed class BundlePlans {
    abstract val id: Int
    abstract val price: Money
    abstract val label: PackageLabel?
    abstract val isUnavailable: Boolean

    data class Subscription(
        override val id: Int,
        override val label: PackageLabel?,
        val period: Period,
        override val price: Money,
        override val isUnavailable: Boolean,
        val isExtend: Boolean
    ) : BundlePlans()

    data class TryAndBuy(
        override val id: Int,
        val trialPeriod: Period,
        override val price: Money,
        override val label: PackageLabel?,
        override val isUnavailable: Boolean,
        val afterTrialPrice: Money,
        val period: Period
    ) : BundlePlans()

    data class TryAndBuyUsed(
        override val id: Int,
        val trialPeriod: Period,
        override val price: Money,
        override val label: PackageLabel?,
        override val isUnavailable: Boolean
    ) : BundlePlans()

    data class BundlePlan(
        override val id: Int,
        val period: Period,
        override val price: Money,
        override val isUnavailable: Boolean,
        val isExtend: Boolean
    ) : BundlePlans() {
        override val label: PackageLabel? get() = null
    }
}
