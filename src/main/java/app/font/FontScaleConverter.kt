/*
 * Converts sp to dp and back by piecewise-linear lookup in two paired tables, and both directions
 * share one interpolate routine with the tables swapped. Because each table serves as the
 * binary-search key in one direction, both must be sorted ascending. Negative inputs are looked up
 * by magnitude, and the sign is reapplied afterwards. Inputs below the first entry interpolate
 * from the origin. Inputs above the last entry scale by the last entry's ratio.
 */
package app.font

import java.util.Arrays

/**
 * Converts between sp and dp by interpolating between lookup table values.
 */
internal class FontScaleConverter(
    /**
     * Sp values of the lookup table.
     */
    private val fromSpValues: FloatArray,

    /**
     * Dp values matching [fromSpValues].
     */
    private val toDpValues: FloatArray
) : UnitConverter {

    init {
        // Mismatched or empty tables are rejected because interpolate indexes both arrays in step
        // and always reads the last entry.
        if (fromSpValues.size != toDpValues.size || fromSpValues.isEmpty()) {
            throw IllegalArgumentException("Array lengths must match and be nonzero")
        }
    }

    override fun toSp(dp: Float) = interpolate(dp, toDpValues, fromSpValues)
    override fun toDp(sp: Float) = interpolate(sp, fromSpValues, toDpValues)

    /**
     * Equality compares array contents rather than array identity, and hashCode combines the same
     * contents so the two stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null) return false
        if (other !is FontScaleConverter) return false
        return fromSpValues.contentEquals(other.fromSpValues) &&
                toDpValues.contentEquals(other.toDpValues)
    }

    override fun hashCode(): Int {
        var result = fromSpValues.contentHashCode()
        result = 31 * result + toDpValues.contentHashCode()
        return result
    }

    override fun toString() =
        "FontScaleConverter{" +
                "fromSpValues=" + fromSpValues.contentToString() +
                ", toDpValues=" + toDpValues.contentToString() +
                "}"

    companion object {
        /**
         * On a miss, binarySearch returns -(insertionPoint)-1, so after i++ the value -i-1 is the
         * index just below x. For example, with xs=[1,2,4] and x=3, the search returns -3, i
         * becomes -2, and the code interpolates between xs[1]=2 and xs[2]=4.
         */
        private fun interpolate(source: Float, xs: FloatArray, ys: FloatArray): Float {
            val x = Math.abs(source)
            val sign = Math.signum(source)
            var i = Arrays.binarySearch(xs, x)
            return if (i >= 0) {
                sign * ys[i]
            } else {
                i++
                sign * when {
                    -i - 1 >= xs.size - 1 -> {
                        // Extrapolate above the last entry
                        val xM = xs[xs.size - 1]
                        val yM = ys[xs.size - 1]
                        // This return leaves interpolate directly and skips the outer sign
                        // multiply, so the sign comes from source itself. For example, with a last
                        // pair of 100 and 200, a source of -150 gives -300. A zero last key yields
                        // 0 instead of dividing by zero.
                        return if (xM == 0f) 0f else source * (yM / xM)
                    }
                    -i - 1 == -1 -> {
                        // Interpolate between zero and the first entry
                        val x0 = 0f
                        val y0 = 0f
                        val x1 = xs[0]
                        val y1 = ys[0]
                        MathUtils.constrainedMap(y0, y1, x0, x1, x)
                    }
                    else -> {
                        // Linear interpolation among table entries.
                        val x0 = xs[-i - 1]
                        val y0 = ys[-i - 1]
                        val x1 = xs[-i]
                        val y1 = ys[-i]
                        MathUtils.constrainedMap(y0, y1, x0, x1, x)
                    }
                }
            }
        }
    }
}
