/*
 * Singleton ConfigurableAction with no fields, given the serial name "default".
 */
package pl.wp.qualano.data.entity.view_config

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable @SerialName("default") object Default : ConfigurableAction()
