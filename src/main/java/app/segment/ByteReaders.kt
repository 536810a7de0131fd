/*
 * Holds shared reader singletons: segmentReader reads a byte straight from a MemorySegment,
 * nullReader forwards to segmentReader, and fallbackReader uses only NullByteReader's default
 * members.
 */
package app.segment

import memory.MemorySegment

object ByteReaders {

    val segmentReader: SegmentByteReader = object : SegmentByteReader {
        override fun readByte(segment: MemorySegment, offset: Int): Byte {
            return segment.getByte(offset)
        }
    }

    val fallbackReader: NullByteReader = object : NullByteReader {}

    val nullReader: FallbackByteReader = object : FallbackByteReader {
        override fun readByte(segment: MemorySegment, offset: Int): Byte {
            return segmentReader.readByte(segment, offset)
        }
    }
}
