/*
 * Action singleton with no fields, given the serial name "open_package_list_screen".
 */
package pl.wp.qualano.data.entity.view_config

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable @SerialName("open_package_list_screen") object OpenPackageListScreen : ConfigurableAction()
