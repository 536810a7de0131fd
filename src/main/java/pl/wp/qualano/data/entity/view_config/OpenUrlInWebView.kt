/*
 * Action variant with the serial name "open_url" that carries one url string.
 */
package pl.wp.qualano.data.entity.view_config

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable @SerialName("open_url") data class OpenUrlInWebView(val url: String) : ConfigurableAction()
