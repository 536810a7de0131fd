/*
 * Ad exception that holds an info string and passes null to AdException.
 */
package pl.wp.player.dai

import pl.wp.player.AdException

data class DaiException protected constructor(
    private var info: String
) : AdException(null)
