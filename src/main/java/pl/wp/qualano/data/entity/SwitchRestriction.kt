/*
 * Serializable under "switch_restriction". Every field has a default, so omitted keys decode as
 * disabled, with zero counter and millis.
 */
package pl.wp.qualano.data.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("switch_restriction")
data class SwitchRestriction(
    val enabled: Boolean = false,
    val initialCounter: Int = 0,
    val canSwitchInMillis: Int = 0
)
