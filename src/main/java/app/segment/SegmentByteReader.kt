/*
 * Reads one byte from a MemorySegment at a given offset.
 */
package app.segment

import memory.MemorySegment

interface SegmentByteReader {

    fun readByte(segment: MemorySegment, offset: Int): Byte
}
