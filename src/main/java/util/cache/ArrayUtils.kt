package util.cache

val EMPTY_INTS = IntArray(0)
val EMPTY_LONGS = LongArray(0)
val EMPTY_OBJECTS = arrayOfNulls<Any>(0)

// Returns the index of value within the first size elements, or the inverted insertion point.
fun binarySearchInts(array: IntArray, size: Int, value: Int): Int {
    var lo = 0
    var hi: Int = size - 1
    while (lo <= hi) {
        val mid: Int = (lo + hi) ushr 1
        val midVal: Int = array[mid]
        if (midVal < value) {
            lo = mid + 1
        } else if (midVal <= value) {
            return mid
        } else {
            hi = mid - 1
        }
    }
    // Not found gives -(lo + 1), always negative. For example, an insertion point of 0 returns -1
    // and one of 3 returns -4.
    return lo.inv()
}

// Returns the index of value within the first size elements, or the inverted insertion point.
fun binarySearchLongs(array: LongArray, size: Int, value: Long): Int {
    var lo = 0
    var hi: Int = size - 1
    while (lo <= hi) {
        val mid: Int = (lo + hi) ushr 1
        val midVal: Long = array[mid]
        if (midVal < value) {
            lo = mid + 1
        } else if (midVal <= value) {
            return mid
        } else {
            hi = mid - 1
        }
    }
    return lo.inv()
}

fun areEqual(a: Any?, b: Any?): Boolean = a == b

fun idealByteArraySize(need: Int): Int {
    var i = 4
    while (i < 32) {
        // Sizes are a power of two minus 12: 4, 20, 52, and so on. For example, need 10 returns
        // 20.
        val can: Int = (1 shl i) - 12
        if (need <= can) {
            return can
        }
        i++
    }
    // A need above every candidate size is returned unchanged.
    return need
}

/**
 * For example, 3 ints means 12 bytes, which rounds to 20 bytes, or 5 ints.
 */
fun idealIntArraySize(need: Int): Int = idealByteArraySize(need * 4) / 4

fun idealLongArraySize(need: Int): Int = idealByteArraySize(need * 8) / 8
