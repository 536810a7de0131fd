/*
 * Immutable genre record holding a string id and a name, compared by value.
 */
package app.model

data class Genre(
        val id: String,
        val name: String
)
