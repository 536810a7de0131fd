/*
 * Small string helpers: HTML rendered as styled text across platform versions, integer parsing
 * that returns null instead of throwing, and Polish letters folded to ASCII.
 */
package app.core

import android.os.Build
import android.text.Html
import android.text.Spanned

import java.util.Locale

import kotlin.text.toIntOrNull as parseIntOrNull

fun String.toSpanned(): Spanned {
    // Newer platforms need an explicit mode flag; older ones only have the deprecated
    // single-argument form.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    else
        @Suppress("DEPRECATION")
        Html.fromHtml(this)
}

/**
 * The aliased import reaches the standard library parser, since a plain call here would resolve to
 * this same function; "12a" gives null.
 */
fun String.toIntOrNull(): Int? = this.parseIntOrNull()

fun String.stripPolishDiacritics(): String {
    // Lowercasing first means only the lowercase letter forms need replacing.
    return this.lowercase(Locale.getDefault())
        .replace("ą", "a")
        .replace("ć", "c")
        .replace("ę", "e")
        .replace("ł", "l")
        .replace("ń", "n")
        .replace("ś", "s")
        .replace("ó", "o")
        .replace("ż", "z")
        .replace("ź", "z")
}

object ErrorCodeParser {
    fun parse(errorCode: String): Int? = errorCode.toIntOrNull()
}
