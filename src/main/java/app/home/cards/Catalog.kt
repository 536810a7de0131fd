/*
 * A catalog title with an optional main category id.
 */
package app.home.cards

data class Catalog(
    val title: String,
    val mainCategoryId: Int?
)
