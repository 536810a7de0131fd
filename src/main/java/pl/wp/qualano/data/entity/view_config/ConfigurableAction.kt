/*
 * Sealed serializable base for the action a ConfigurableButton carries.
 */
package pl.wp.qualano.data.entity.view_config

import kotlinx.serialization.Serializable

@Serializable
sealed class ConfigurableAction
