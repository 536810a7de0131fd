/*
 * A channel category: a numeric id and a display name.
 */
package app.home.cards

data class ChannelCategory(
    val id: Int,
    val name: String
)
