/*
 * Size packs width and height as raw float bits in one Long, with width in the high 32 bits and
 * height in the low 32 bits.
 */
package ui.geometry

import kotlin.jvm.JvmInline

@JvmInline
value class Size(val packedValue: Long) {
    companion object {
        val Zero = Size(0L)

        // both halves hold Float.NaN
        val Unspecified = Size(9205357640488583168L)
    }

    val width: Float
        get() = Float.fromBits((packedValue shr 32).toInt())

    val height: Float
        get() = Float.fromBits((packedValue and 0xFFFFFFFFL).toInt())

    // smaller of the absolute width and height
    val minDimension: Float
        get() = minOf(
            Float.fromBits(((packedValue shr 32) and 0x7FFFFFFFL).toInt()),
            Float.fromBits((packedValue and 0x7FFFFFFFL).toInt())
        )

    /**
     * Unspecified needs its own check because NaN fails both comparisons.
     */
    fun isEmpty(): Boolean =
        width <= 0f || height <= 0f || packedValue == Unspecified.packedValue

    /**
     * Scales both halves by the same factor, so Size(2, 3) times 2 gives Size(4, 6).
     */
    fun timesScalar(operand: Float): Size {
        val scaledWidth = width * operand
        val scaledHeight = height * operand
        return Size(
            (scaledWidth.toRawBits().toULong() shl 32 or
                    (scaledHeight.toRawBits().toULong() and 0xFFFFFFFFUL)).toLong()
        )
    }

    override fun toString(): String {
        if (packedValue == Unspecified.packedValue) return "Size.Unspecified"
        return "Size(" +
                "${formatFloat(width, 1)}, " +
                "${formatFloat(height, 1)})"
    }
}
