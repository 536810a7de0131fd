/*
 * Background variant with the serial name "gradient" that holds a start and an end color as Int
 * values, each converted through IntColorSerializer.
 */
package pl.wp.qualano.data.entity.view_config

import app.serialization.IntColorSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable @SerialName("gradient") data class Gradient(
	@Serializable(with = IntColorSerializer::class)
	val start: Int,
	@Serializable(with = IntColorSerializer::class)
	val end: Int,
) : ConfigurableBackground()
