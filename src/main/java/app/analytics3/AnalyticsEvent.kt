/*
 * Builds user-action analytics events titled by Singular SDK event constants, with attributes
 * gathered through AttributeBuilder; login records its success flag, while purchase carries no
 * attributes.
 */
package app.analytics3

import com.singular.sdk.Attributes
import com.singular.sdk.Events
import logger.event.DefaultStatistic
import pl.wp.qualano.logger.statistic._base.EventGroup

class AnalyticsEvent(title: String, override val attrs: Map<String, Any>) : DefaultStatistic(title) {
	/**
	 * Every event built here is grouped as USER_ACTIONS, whatever its title.
	 */
	override val group: EventGroup get() = EventGroup.USER_ACTIONS

	companion object {
		fun login(success: Boolean): AnalyticsEvent = createEventFor(Events.sngLogin) {
			putSuccess(success, this)
		}

		fun purchase(): AnalyticsEvent =
			createEventFor(Events.sngEcommercePurchase)

		private fun putSuccess(success: Boolean, builder: AttributeBuilder) {
			builder.put(Attributes.sngAttrSuccess, success)
		}
	}
}
