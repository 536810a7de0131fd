/*
 * Pairs an integer id with a name; as a data class, equality compares both fields.
 */
package pl.wp.qualano.data

data class GalverexCategory(
    val id: Int,
    val name: String
)
