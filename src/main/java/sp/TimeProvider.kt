package sp

/**
 * The current time, read in one place.
 */
object TimeProvider {
    fun nowMillis(): Long = System.currentTimeMillis()
}
