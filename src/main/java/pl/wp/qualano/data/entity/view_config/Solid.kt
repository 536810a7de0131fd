package pl.wp.qualano.data.entity.view_config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializers.ColorSerializer

/**
 * Selected by serial name "solid"; the color is read through ColorSerializer.
 */
@Serializable
@SerialName("solid")
data class Solid(@Serializable(with = ColorSerializer::class) val value: Int) : ConfigurableColor()
