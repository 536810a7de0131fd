/*
 * Records operations together with their int and object arguments in three parallel flat arrays,
 * then replays them in push order against a Compose applier and slot writer. push reserves the
 * argument slots of an operation, and ValueWriter fills the object slots of the most recently
 * pushed one. During execute, OperationCursor walks the arrays and hands each operation its own
 * slice. execute then clears the stack, so the arrays are reused rather than reallocated, and
 * moveLastTo transfers the newest operation with its arguments onto another stack.
 */
package compose.writer

import androidx.compose.runtime.Applier
import androidx.compose.runtime.RememberManager
import androidx.compose.runtime.SlotWriter
import annotations.Nullable

// A class that provides an operation replay stack-machine.
// Provides memory-reuse.
class OperationStack : StackBase() {
    /**
     * These counts are the used lengths of operations, intArgs and objectArgs; the arrays
     * themselves may be longer.
     */
    var operationCount = 0
    var intSize = 0
    var objectSize = 0
    var depth = 0

    var operations: Array<Operation?> = arrayOfNulls(16)
    var intArgs = IntArray(16)
    var objectArgs: Array<Any?> = arrayOfNulls(16)

    private fun flushIfDone(operation: Operation) {
        if(depth == ((if (operation.intCount == 0) 0 else 0.inv()) ushr Int.SIZE_BITS - operation.intCount)
            && operation.objectCount == 0
        ) {
            // We're operating in a linear top row, without object args
        }
    }

    /**
     * Int slots are left as they are because later pushes overwrite them, while object slots are
     * nulled so the stack keeps no references to finished arguments.
     */
    fun clear() {
        operationCount = 0
        intSize = 0
        objectArgs.fill(null, 0, objectSize)
        objectSize = 0
    }

    /**
     * Example: current 16 and required 20 gives max(32, 20) = 32; current 2048 gives 2048 + 1024 =
     * 3072 unless more is required.
     */
    private fun growCapacity(currentSize: Int, requiredSize: Int): Int {
        // Grows by the current size, at most 1024, but at least to requiredSize
        return Math.max(currentSize + Math.min(currentSize, 1024), requiredSize)
    }

    fun execute(
        applier: Applier<*>,
        slots: SlotWriter,
        rememberManager: RememberManager,
        errorContext: ErrorContext?
    ) {
        // The cursor starts at operation 0 with both argument offsets at 0, and advance moves it
        // past each operation's arguments, so every operation reads only its own slice.
        if (isNotEmpty()) {
            val cursor = OperationCursor()

            do {
                val operation = cursor.currentOperation()

                operation.execute(
                    cursor,
                    applier,
                    slots,
                    rememberManager,
                    errorContext,
                )
            } while (cursor.advance())
        }

        // Clearing runs even when nothing was executed, which leaves the stack ready for the next
        // recording.
        clear()
    }

    fun size(): Int = operationCount
    fun isEmpty(): Boolean = size() == 0
    fun isNotEmpty(): Boolean = size() != 0


    /**
     * Moves the last pushed [Operation] and its arguments to [destination]
     */
    fun moveLastTo(destination: OperationStack) {
        // Takes the last operation off this stack. push on the destination reserves its argument
        // slots there, so destination.objectSize minus the count marks where those slots start.
        val operation = operations[--operationCount]!!
        operations[operationCount] = null
        destination.push(operation)
        // Example: with objectSize 5 and objectCount 2, slots 3 and 4 are copied; if the
        // destination had objectSize 1, push raises it to 3 and the values land in slots 1 and 2.
        objectArgs.copyInto(
            destination = destination.objectArgs,
            startIndex = objectSize - operation.objectCount,
            endIndex = objectSize,
            destinationOffset = destination.objectSize - operation.objectCount,
        )
        objectArgs.fill(null, objectSize - operation.objectCount, objectSize)

        intArgs.copyInto(
            destination = destination.intArgs,
            startIndex = intSize - operation.intCount,
            endIndex = intSize,
            destinationOffset = destination.intSize - operation.intCount,
        )
        objectSize -= operation.objectCount
        intSize -= operation.intCount
    }

    inner class OperationCursor: ArgReader {
        var operationIndex = 0
        var intIndex = 0
        var objectIndex = 0

        override fun getInt(parameter: Int) = intArgs[intIndex + parameter]

        @Suppress("UNCHECKED_CAST")
        override fun <T> getObject(parameter: Int) = objectArgs[objectIndex + parameter] as T

        fun currentOperation(): Operation {
            return operations[operationIndex]!!
        }

        /**
         * Moves the argument offsets past the current operation's counts, then reports whether
         * another operation follows; with 2 operations the first call returns true and the second
         * returns false.
         */
        fun advance(): Boolean {
            if (operationIndex >= operationCount) {
                return false
            }
            val operation = currentOperation()
            intIndex += operation.intCount
            objectIndex += operation.objectCount
            operationIndex++
            return operationIndex < operationCount
        }
    }

    object ValueWriter {
        fun fromStack(stack: OperationStack): OperationStack = stack

        inline fun <T> setValue(stack: OperationStack, parameter: Int, value: T) {
            // The object arguments of the last pushed operation end at objectSize, so its first
            // slot is objectSize minus its objectCount; with objectSize 5 and a count of 2,
            // parameter 1 maps to slot 4. Call this only after that operation has been pushed.
            val objectCursor = stack.let {
                it.objectSize - it.operations[it.operationCount - 1]!!.objectCount
            }
            stack.objectArgs[objectCursor + parameter] = value
        }

        inline fun <T, U> setTwoValues(
            stack: OperationStack,
            parameter1: Int,
            value1: T,
            parameter2: Int,
            value2: U
        ) {
            val objectCursor = stack.let {
                it.objectSize - it.operations[it.operationCount - 1]!!.objectCount
            }
            stack.objectArgs[parameter1 + objectCursor] = value1
            stack.objectArgs[objectCursor + parameter2] = value2
        }


        inline fun <T, U, V, W> setFourValues(
            stack: OperationStack,
            parameter1: Int,
            value1: T,
            parameter2: Int,
            value2: U,
            parameter3: Int,
            value3: V,
            parameter4: Int,
            value4: W
        ) {
            val objectCursor = stack.let {
                it.objectSize - it.operations[it.operationCount - 1]!!.objectCount
            }
            stack.objectArgs[parameter1 + objectCursor] = value1
            stack.objectArgs[parameter2 + objectCursor] = value2
            stack.objectArgs[parameter3 + objectCursor] = value3
            stack.objectArgs[objectCursor + parameter4] = value4
        }

        inline fun <T, U, V> setThreeValues(
            stack: OperationStack,
            parameter1: Int,
            value1: T,
            parameter2: Int,
            value2: U,
            parameter3: Int,
            value3: V
        ) {
            val objectCursor = stack.let {
                it.objectSize - it.operations[it.operationCount - 1]!!.objectCount
            }
            stack.objectArgs[parameter1 + objectCursor] = value1
            stack.objectArgs[parameter2 + objectCursor] = value2
            stack.objectArgs[objectCursor + parameter3] = value3
        }
    }

    /**
     * Each array grows before the write so that the operation and its argument slots fit. The
     * slots are only reserved here, and their values are written afterwards.
     */
    fun push(operation: Operation) {
        if (operationCount == operations.size) {
            growOperations()
        }
        val intPosition = intSize
        if (intPosition + operation.intCount > intArgs.size) {
            growIntArgs(intArgs.size, intPosition + operation.intCount)
        }
        val objectPosition = objectSize
        if (objectPosition + operation.objectCount > objectArgs.size) {
            growObjectArgs(objectArgs.size, objectPosition + operation.objectCount)
        }
        operations[operationCount++] = operation
        intSize += operation.intCount
        objectSize += operation.objectCount
    }

    private fun growIntArgs(currentSize: Int, requiredSize: Int) {
        val newSize = growCapacity(currentSize, requiredSize)
        val newArray = IntArray(newSize)
        intArgs.copyInto(destination = newArray, startIndex = 0, endIndex = currentSize)
        intArgs = newArray
    }

    private fun growObjectArgs(currentSize: Int, requiredSize: Int) {
        val newSize = growCapacity(currentSize, requiredSize)
        val newArray = arrayOfNulls<Any?>(newSize)
        objectArgs.copyInto(destination = newArray, startIndex = 0, endIndex = currentSize)
        objectArgs = newArray
    }

    fun add(operation: Operation) = push(operation)

    /**
     * The operation array grows only when it is full, by its current size but by at most 1024
     * entries; from 16 entries it becomes 32.
     */
    private fun growOperations() {
        val newOperations = arrayOfNulls<Operation?>(
            operationCount + Math.min(operationCount, 1024)
        )
        operations.copyInto(
            newOperations,
            startIndex = 0,
            endIndex = operationCount,
        )
        operations = newOperations
    }

    @Nullable
    override fun toString(): String = super.toString()
}
