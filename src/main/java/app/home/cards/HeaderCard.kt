package app.home.cards

import app.playback.api.SeekStepProvider

// Object has hashCode and equals implemented, thus there can be only one instance of HeaderCard in given list
object HeaderCard : SeekStepProvider {

    /**
     * Set once from hashCode() below, so the value is the same as HeaderCard's class hash.
     */
    val typeId = hashCode()

    override val seekStep: Int
        get() = typeId

    override fun equals(other: Any?): Boolean = other is HeaderCard

    override fun hashCode(): Int = HeaderCard::class.java.hashCode()
}
