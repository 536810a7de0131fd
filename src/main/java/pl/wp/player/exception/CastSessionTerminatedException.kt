/*
 * An exception with a null message marking an ended cast session.
 */
package pl.wp.player.exception

import pl.wp.player.WPPlayerException

internal class CastSessionTerminatedException protected constructor() : WPPlayerException(null as String?) {

    override val message: String? = null
}
