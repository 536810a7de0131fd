package app.util

/**
 * Reads a decimal number from text, null when the text is not one.
 */
object NumberParser {
    fun parse(value: String): Int? = value.toIntOrNull()
}
