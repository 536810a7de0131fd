package app.analytics3

import com.singular.sdk.Attributes
import com.singular.sdk.Events
import logger.event.DefaultStatistic
import pl.wp.qualano.logger.statistic._base.EventGroup

class AnalyticsEvent(title: String, private val attrs: Map<String, Any>) : DefaultStatistic(title) {
	override fun getAttrs(): Map<String, Any> = attrs
	override fun getGroup(): EventGroup = EventGroup.USER_ACTIONS

	companion object {
		/**
		 * Records the login outcome as the success attribute, for example success=false on a
		 * failed login.
		 */
		fun login(success: Boolean): AnalyticsEvent = createEventFor(Events.sngLogin) {
			putSuccess(success, this)
		}

		/**
		 * Purchase events carry no attributes, so the map is empty.
		 */
		fun purchase(): AnalyticsEvent =
			createEventFor(Events.sngEcommercePurchase)

		private fun putSuccess(success: Boolean, builder: AttributeBuilder) {
			builder.put(Attributes.sngAttrSuccess, success)
		}
	}
}
