package app.feature

/**
 * One line of a package's feature list; without an id the list uses the row's position.
 */
data class FeatureItem(val text: String, val id: Int? = null)
