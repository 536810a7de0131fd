/*
 * A float buffer in row-major order plus its shape; the buffer length is the product of the
 * dimensions, so [2, 3, 4] gives 24. reshape swaps in a new array, so a reference to the old data
 * no longer follows the tensor.
 */
package app.ml.tensor

class Tensor(private var shape: IntArray) {
    private var size: Int = computeSize(shape)
    var data: FloatArray = FloatArray(size)
        private set
    val rank: Int
        get() = shape.size

    companion object {
        /**
         * An empty shape throws rather than yielding 1; any zero dimension gives size 0.
         */
        fun computeSize(shape: IntArray): Int {
            if (shape.isEmpty()) {
                throw UnsupportedOperationException("Empty array can't be reduced.")
            }

            var size = shape[0]
            for (i in 1..shape.lastIndex) {
                size *= shape[i]
            }
            return size
        }

    }

    fun dimAt(i: Int): Int = shape[i]

    // keeps as many leading values as fit into the new size
    fun reshape(shape: IntArray) {
        this.shape = shape

        val newSize = computeSize(shape)
        val newData = FloatArray(newSize)
        System.arraycopy(data, 0, newData, 0, minOf(size, newSize))
        data = newData
        size = newSize
    }
}
