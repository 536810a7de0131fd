package app.home.cards

import app.playback.api.Card

// Object has hashCode and equals implemented, thus there can be only one instance of HeaderCard in given list
object HeaderCard : Card {

    /**
     * Set once from hashCode() below, so the value is the same as HeaderCard's class hash.
     */
    val typeId = hashCode()

    override val stableId: Int
        get() = typeId

    override fun equals(other: Any?): Boolean = other is HeaderCard

    override fun hashCode(): Int = HeaderCard::class.java.hashCode()
}
