/*
 * Serializable action under the serial name open_url_for_result, holding a URL and an integer
 * request code.
 */
package pl.wp.qualano.data.entity.view_config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("open_url_for_result")
internal data class OpenUrlInWebViewForResult(val url: String, val requestCode: Int) :
    ConfigurableAction()
