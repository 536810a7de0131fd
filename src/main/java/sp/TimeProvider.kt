package sp

/**
 * The current wall-clock time, for values stamped with the moment they are made.
 */
object TimeProvider {
    fun nowMillis(): Long = System.currentTimeMillis()
}
