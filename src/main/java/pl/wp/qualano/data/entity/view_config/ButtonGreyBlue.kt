/*
 * A serializable background singleton, tagged "button_grey_blue" when serialized.
 */
package pl.wp.qualano.data.entity.view_config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("button_grey_blue")
object ButtonGreyBlue : ConfigurableBackground()
