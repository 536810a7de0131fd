/*
 * Immutable attribute record with two boolean flags and an optional linkableText that defaults to
 * null.
 */
package app.model

data class PackageAttribute(
        val name: String,
        val isAdvantage: Boolean,
        val isHighlighted: Boolean,
        val linkableText: String? = null
)
