/*
 * A season's title and number with its episode cards.
 */
package app.home.cards

data class SeasonWithEpisodeCards(
    val title: String,
    val number: Int,
    val cards: List<EpisodeCard>
)
