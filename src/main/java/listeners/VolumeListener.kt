/*
 * Single-method callback that receives a new player volume as a float.
 */
package listeners

fun interface VolumeListener {
    fun onVolumeChanged(volume: Float)
}
