/*
 * Wraps ActionId.generate so callers can get fresh action ids.
 */
package app.chat.nickname

import pl.wp.qualano.chat.model.ActionId

class ActionIdProvider {
    fun newActionId(): ActionId = ActionId.generate()
}
