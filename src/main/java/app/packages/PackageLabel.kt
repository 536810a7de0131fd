/*
 * Label text with its foreground and background colours as ints.
 */
package app.packages

data class PackageLabel(
        val color: Int,
        val backgroundColor: Int,
        val text: String
)
