/*
 * One package feature, defaulting to empty text and icon, and active.
 */
package app.packages

data class PackageFeature(
    val description: String = "",
    val iconUrl: String = "",
    val active: Boolean = true
)
