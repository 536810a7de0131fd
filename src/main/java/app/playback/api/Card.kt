package app.playback.api

/**
 * A card in a TV row; its stable id is the card's id in the row adapter.
 */
interface Card {
    /**
     * Unique within a row: the row adapter uses it as the item id.
     */
    val stableId: Int
}
