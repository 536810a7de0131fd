/*
 * Groups a package id with its features and display labels.
 */
package app.packages

data class PackageFeatures(
        val features: List<PackageFeature>,
        val packageId: Int,
        val label: List<PackageLabel>
)
