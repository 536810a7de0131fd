/*
 * Serializable background singleton identified as "button_white" in configuration data.
 */
package pl.wp.qualano.data.entity.view_config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("button_white")
object ButtonWhite : ConfigurableBackground()
