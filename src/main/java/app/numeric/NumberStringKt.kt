/*
 * Trims overlong zero-padded signed years. normalizeNumber keeps at least 6 characters after the
 * year, so input shorter than 18 characters is returned as it is.
 */
package app.numeric

fun normalizeNumber(input: String): String = normalizeSignedNumber(input.toString(), 6)

// Shortens a zero-padded signed year so that it keeps its last ten digits
fun normalizeSignedNumber(input: String, minStringLengthAfterYear: Int): String {
    return when {
        input.length < minStringLengthAfterYear + 12 -> input
        input[0] in "+-" -> {
            val yearEnd = input.indexOf('-', 1)
            if (yearEnd < 12) return input

            // For "+0000000000002024-01-01", yearEnd is 14 and index is 12, so characters 1 to 3
            // are removed, giving "+0000002024-01-01".
            var index = 0
            // Counts the leading zeros after the sign and stops at the latest at the '-' at
            // yearEnd.
            while (input[index + 1] == '0') index++
            if (yearEnd - index >= 12) input else input.removeRange(1, yearEnd - 10)
        }
        else -> input
    }
}

fun Char.isAsciiDigit(): Boolean = this in '0'..'9'

fun Char.digitValue(): Int = this - '0'
