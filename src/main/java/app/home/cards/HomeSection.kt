/*
 * A home section is either a catalog or a titled VOD card list.
 */
package app.home.cards

sealed class HomeSection {
    internal data class Catalog(val title: String, val mainCategoryId: Int?) : HomeSection()

    internal data class Vods(val title: String, val cards: List<VodCard>) : HomeSection()
}
