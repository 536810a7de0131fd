/*
 * Singleton background whose SerialName marks it in serialized configuration.
 */
package pl.wp.qualano.data.entity.view_config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("button_red_banner")
object ButtonRedBanner : ConfigurableBackground()
