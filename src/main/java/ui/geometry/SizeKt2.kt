/*
 * Functions that pack two floats into a Long size, and read such a Long as a size.
 */
package ui.geometry

fun createSize(width: Float, height: Float): Long =
    (width.toRawBits().toULong() shl 32 or
            (height.toRawBits().toULong() and 0xFFFFFFFFUL)).toLong()

/**
 * Halves each dimension, so a 10 by 4 size gives a center of 5 by 2.
 */
fun Long.getCenter(): Long {
    val width = Float.fromBits((this shr 32).toInt()) / 2.0f
    val height = Float.fromBits((this and 0xFFFFFFFFL).toInt()) / 2.0f
    return (width.toRawBits().toULong() shl 32 or
            (height.toRawBits().toULong() and 0xFFFFFFFFUL)).toLong()
}

/**
 * Reads the Long as a packed size and places it at the origin.
 */
fun Long.toRect() = rectFromOffsetAndSize(
    offset = Offset.Zero,
    size = this
)
