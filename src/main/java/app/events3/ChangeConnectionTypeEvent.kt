package app.events3

import pl.wp.qualano.data.entity.ConnectionType

/**
 * Represents a change in the connection type.
 * @param connectionType New connection type.
 */
data class ChangeConnectionTypeEvent(val connectionType: ConnectionType)
