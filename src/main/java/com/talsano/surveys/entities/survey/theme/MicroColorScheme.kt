/*
 * The micro theme's four colours as colour ints; each field carries the HexColor qualifier, so
 * Moshi reads it with an adapter registered for that qualifier, and NpsViewHolder tints its tiles
 * with answer.
 */
package com.talsano.surveys.entities.survey.theme

import com.squareup.moshi.Json
import com.talsano.surveys.infrastructure.serialization.HexColor

data class MicroColorScheme(
    @HexColor
    @Json(name = "answer") val answer: Int,
    @HexColor
    @Json(name = "question") val question: Int,
    @HexColor
    @Json(name = "background") val background: Int,
    @HexColor
    @Json(name = "button") val button: Int
) : ColorScheme()
