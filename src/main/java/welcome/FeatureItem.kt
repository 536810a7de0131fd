/*
 * Groups three integers describing one welcome feature: icon, title, description.
 */
package welcome

data class Feature(
    val icon: Int,
    val titleRes: Int,
    val descriptionRes: Int
)
