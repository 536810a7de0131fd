/*
 * Float helpers for an approximate cube root and for linear interpolation at a given fraction.
 */
package app.util

internal inline fun cbrt(x: Float): Float {
    // Bit-level initial guess, refined by two Newton iterations
    var y = Float.fromBits(((x.toRawBits().toLong() and 0x1_FFFF_FFFFL) / 3).toInt() + 0x2A51_0554)
    y -= (y - x / (y * y)) * 0.33333334f
    y -= (y - x / (y * y)) * 0.33333334f
    return y
}

internal fun lerp(start: Float, stop: Float, fraction: Float): Float = (1 - fraction) * start + fraction * stop

/**
 * lerpInt(10, 20, 0.25) adds round(2.5) = 3, giving 13.
 */
internal fun lerpInt(start: Int, stop: Int, fraction: Float): Int = start + Math.round((stop - start).toDouble() * fraction).toInt()
