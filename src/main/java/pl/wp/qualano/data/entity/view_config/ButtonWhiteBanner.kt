/*
 * A background singleton, serialized under the "button_white_banner" discriminator.
 */
package pl.wp.qualano.data.entity.view_config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("button_white_banner")
object ButtonWhiteBanner : ConfigurableBackground()
