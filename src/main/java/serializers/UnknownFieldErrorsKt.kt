package serializers

import kotlinx.serialization.SerializationException

/**
 * Throws when unknown field detected
 */
internal fun unknownField(index: Int): Nothing {
    // Return type Nothing lets callers use this where a value is expected.
    throw SerializationException("An unknown field for index $index")
}
