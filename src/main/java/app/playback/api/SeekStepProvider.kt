package app.playback.api

/**
 * A card in a TV row; its seek step is the card's stable id in the row adapter.
 */
interface SeekStepProvider {
    /**
     * Unique within a row: the row adapter uses it as the item id.
     */
    val seekStep: Int
}
