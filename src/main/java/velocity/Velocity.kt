/*
 * Stores a 2D velocity as one Long that holds the raw bits of two floats. Because it is a value
 * class, the Long can usually be kept unboxed. Arithmetic unpacks both components, computes each
 * one in Float and packs the result again, while equality and hashing work on the raw bits.
 */
package velocity

/**
 * Velocity in pixels per second, with both components packed into a single [Long].
 */
@JvmInline
value class Velocity(private val packed: Long) {
    companion object {
        val Zero: Velocity = pack(0f, 0f)

        // x goes into the high 32 bits, y into the low 32 bits
        private fun pack(x: Float, y: Float): Velocity =
            Velocity(x.toRawBits().toLong().shl(32) or (y.toRawBits().toLong() and 0xFFFFFFFF))

        private fun equalsPacked(packed: Long, other: Any?): Boolean = other is Velocity && packed == other.packed

        private fun getX(packedValue: Long): Float = Float.fromBits(packedValue.shr(32).toInt())

        /**
         * Masking with 0xFFFFFFFF keeps only the low 32 bits, which recovers y. The same mask in
         * pack stops a negative y from sign-extending into x's high bits.
         */
        private fun getY(packedValue: Long): Float = Float.fromBits(packedValue.and(0xFFFFFFFF).toInt())

        private fun hash(packed: Long): Int = packed.hashCode()

        private fun minusPacked(v1: Long, v2: Long): Velocity = pack(x = getX(v1) - getX(v2), y = getY(v1) - getY(v2))

        private fun plusPacked(v1: Long, v2: Long): Velocity = pack(x = getX(v1) + getX(v2), y = getY(v1) + getY(v2))

        private fun timesPacked(v1: Long, operand: Float): Velocity = pack(x = getX(v1) * operand, y = getY(v1) * operand)

        private fun format(packed: Long): String = "(${getX(packed)}, ${getY(packed)}) px/sec"
    }

    val x: Float
        get() = getX(packed)

    val y: Float
        get() = getY(packed)

    fun copy(x: Float = this.x, y: Float = this.y): Velocity = pack(x, y)

    operator fun minus(other: Velocity): Velocity = minusPacked(v1 = packed, v2 = other.packed)

    operator fun plus(other: Velocity): Velocity = plusPacked(v1 = packed, v2 = other.packed)

    /**
     * Scales both components by the same factor, so (2, -3) times 1.5 gives (3, -4.5).
     */
    operator fun times(other: Float): Velocity = timesPacked(v1 = packed, operand = other)

    /**
     * Because equality compares bits, components of 0f and -0f make two values unequal.
     */
    override fun equals(other: Any?): Boolean = equalsPacked(packed = packed, other = other)

    override fun hashCode(): Int = hash(packed = packed)

    override fun toString(): String = format(packed = packed)
}
