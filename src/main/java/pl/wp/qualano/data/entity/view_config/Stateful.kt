/*
 * Color option under the serial name stateful, with integer colors for the normal and pressed
 * states and optional focused and selected ones, each through IntColorSerializer.
 */
package pl.wp.qualano.data.entity.view_config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.serialization.IntColorSerializer

/**
 * Focused and selected default to null, so serialized input may leave them out.
 */
@Serializable
@SerialName("stateful")
data class Stateful(
        @Serializable(with = IntColorSerializer::class) val normal: Int,
        @Serializable(with = IntColorSerializer::class) val pressed: Int,
        @Serializable(with = IntColorSerializer::class) val focused: Int? = null,
        @Serializable(with = IntColorSerializer::class) val selected: Int? = null)
    : ConfigurableColor()
