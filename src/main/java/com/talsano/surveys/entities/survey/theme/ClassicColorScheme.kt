/*
 * Holds a classic theme's colors as integers deserialized by Moshi. Each field reads a snake_case
 * JSON key, and the hex-color qualifiers send parsing to the color adapters. Only the overlay
 * color may be null.
 */
package com.talsano.surveys.entities.survey.theme

import com.squareup.moshi.Json
import com.talsano.surveys.infrastructure.serialization.HexColor
import com.talsano.surveys.infrastructure.serialization.NullableHexColor

data class ClassicColorScheme(
    @HexColor
    @Json(name = "bg_primary") val backgroundPrimary: Int,

    @HexColor
    @Json(name = "bg_secondary") val backgroundSecondary: Int,

    @HexColor
    @Json(name = "accent") val accent: Int,

    @HexColor
    @Json(name = "text_primary") val textPrimary: Int,

    @HexColor
    @Json(name = "text_secondary") val textSecondary: Int,

    @HexColor
    @Json(name = "text_accent") val textAccent: Int,

    @NullableHexColor
    @Json(name = "overlay") val overlay: Int?
) : ColorScheme() {
    /**
     * Colors print as signed decimal ARGB integers, not hex, so opaque white appears as -1.
     */
    override fun toString(): String {
        return "ClassicColorScheme{" +
                "backgroundPrimary=" + backgroundPrimary +
                ", backgroundSecondary=" + backgroundSecondary +
                ", accent=" + accent +
                ", textPrimary=" + textPrimary +
                ", textSecondary=" + textSecondary +
                ", textAccent=" + textAccent +
                ", overlay=" + overlay +
                '}'
    }
}
