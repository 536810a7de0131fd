/*
 * Wraps a titled event and its attribute map as a statistic in the user-action group, and builds
 * the login event whose one attribute records whether the login succeeded.
 */
package pl.wp.qualano.logger.statistic.singular

import com.singular.sdk.Attributes
import com.singular.sdk.Events
import logger.event.BaseStatistic
import pl.wp.qualano.logger.statistic._base.EventGroup

class SingularStatistic(title: String, attrs: Map<String, Any>) : BaseStatistic(title) {

    override val attrs = attrs

    override val group = EventGroup.USER_ACTIONS

    companion object {
        fun login(success: Boolean) = singularEvent(Events.sngLogin) {
            put(Attributes.sngAttrSuccess, success)
        }
    }
}
