package pl.wp.qualano.data.entity.view_config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializers.ColorSerializer

/**
 * Configs may omit focused and selected, which default to null; normal and pressed must always be
 * present.
 */
@Serializable
@SerialName("stateful")
data class Stateful(
        @Serializable(with = ColorSerializer::class) val normal: Int,
        @Serializable(with = ColorSerializer::class) val pressed: Int,
        @Serializable(with = ColorSerializer::class) val focused: Int? = null,
        @Serializable(with = ColorSerializer::class) val selected: Int? = null)
    : ConfigurableColor()
