/*
 * Converts a Joda DateTime to and from a JSON long that counts seconds since the epoch.
 */
package app.chat.serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import org.joda.time.DateTime
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor

internal object DateTimeSerializer : KSerializer<DateTime> {

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(DateTime::class.java.name, PrimitiveKind.LONG)

    override fun deserialize(decoder: Decoder): DateTime {
        // Multiplying by 1000 turns seconds into Joda's milliseconds, so 1700 becomes 1700000 ms.
        return DateTime(decoder.decodeLong() * 1000)
    }

    /**
     * Integer division drops the sub-second part, so 1999 ms is written as 1 and read back as 1000
     * ms.
     */
    override fun serialize(encoder: Encoder, value: DateTime) {
        // This writes seconds since the epoch, matching what deserialize reads.
        encoder.encodeLong(value.millis / 1000)
    }
}
