/*
 * Ad state: a loaded list of items (two URLs and a seconds value each) or empty.
 */
package ads.items

sealed class AdItemsState {
    data class Item(
        val actionUrl: String,
        val imageUrl: String,
        val changingTimeInSeconds: Int,
    )

    data class Loaded(
        val items: List<Item>
    ) : AdItemsState()

    object Empty : AdItemsState()
}
