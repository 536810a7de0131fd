/*
 * Declares the app's fixed palette as opaque Color constants; AppTheme.kt builds both dark schemes
 * from Tone1, Tone4, Tone8, Tone11, Tone24 and Tone25, and the consent text style uses Tone14.
 */
package app.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Primary in both the Material and TV dark schemes, so a change here recolours both.
 */
val Tone1 = Color(0xFF444769)
val Tone2 = Color(0xFF222234)
val Tone3 = Color(0xFF181825)
val Tone4 = Color(0xFF25273A)
val Tone5 = Color(0xFF3E4160)
val Tone6 = Color(0xFF696C87)
val Tone7 = Color(0xFFC5C6D1)
val Tone8 = Color(0xFFF30F52)
val Tone9 = Color(0xFF0A0A10)
val Tone10 = Color(0xFF464651)
val Tone11 = Color(0xFF1C1D26)
val Tone12 = Color(0xFF7D7D7D)
val Tone13 = Color(0xFF494A51)
val Tone14 = Color(0xFFE8E8E8)
val Tone15 = Color(0xFF3A4A91)
val Tone16 = Color(0xFFB0B0B0)
val Tone17 = Color(0xFFDD0B4C)
val Tone18 = Color(0xFFDEAF46)
val Tone19 = Color(0xFF242438)
val Tone20 = Color(0xFFE3E3E3)
val Tone21 = Color(0xFFAFBBF2)
val Tone22 = Color(0xFFC4C7C5)
val Tone23 = Color(0xFFFF0000)
val Tone24 = Color(0xFF3530FF)
val Tone25 = Color(0xFFFF5454)
val Tone26 = Color(0xFF14151B)
val Tone27 = Color(0xFFCAC4D0)
val Tone28 = Color(0xFFFFB0B0)
val Tone29 = Color(0xFFE6E0E9)
val Tone30 = Color(0xFF131314)
val Tone31 = Color(0xFF444746)
