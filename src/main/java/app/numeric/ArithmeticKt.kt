/*
 * Multiplication wrappers, where multiplyInt throws ArithmeticException when the Int result
 * overflows.
 */
package app.numeric

fun multiplyLong(left: Long, right: Long): Long = LongMultiplier.multiply(left, right)

fun multiplyInt(left: Int, right: Int): Int = Math.multiplyExact(left, right)

fun multiplyLongSafe(left: Long, right: Long): Long = SafeLongMultiplier.multiply(left, right)
