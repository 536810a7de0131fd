/*
 * Single fixed color option under the serial name solid, whose integer value goes through
 * IntColorSerializer.
 */
package pl.wp.qualano.data.entity.view_config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.serialization.IntColorSerializer

@Serializable
@SerialName("solid")
data class Solid(@Serializable(with = IntColorSerializer::class) val value: Int) : ConfigurableColor()
