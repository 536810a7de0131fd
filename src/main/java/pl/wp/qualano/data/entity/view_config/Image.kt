/*
 * Background variant with the serial name "image", holding one url string.
 */
package pl.wp.qualano.data.entity.view_config

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable @SerialName("image") data class Image(val url: String) : ConfigurableBackground()
