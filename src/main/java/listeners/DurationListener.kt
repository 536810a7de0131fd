/*
 * Single-method callback that receives a duration in milliseconds.
 */
package listeners

fun interface DurationListener {
    fun onDurationChanged(durationMs: Long)
}
