/*
 * Reports a buy-premium dialog event, where each of three singleton actions is reported under its
 * class name as the action attribute.
 */
package analytics.events

import logger.event.DefaultStatistic

data class BuyPremiumClickStatistic(val action: BuyPremiumAction) : DefaultStatistic("buyPackageBuyPremiumDialogClick") {

    private val parameters = mapOf("action" to action.toString())

    override val attrs: Map<String, String> get() = parameters

    sealed class BuyPremiumAction {
        /**
         * Yields the object's simple name, so ConfirmedAction reports as "ConfirmedAction"; the
         * three subclasses shown are named objects, so simpleName is non-null for them.
         */
        override fun toString(): String {
            return this::class.simpleName!!
        }

        object OpenedAction : BuyPremiumAction()
        object DismissedAction : BuyPremiumAction()
        object ConfirmedAction : BuyPremiumAction()
    }
}
