/*
 * Serializes Joda DateTime values as ISO-8601 strings. The class name is used as the unique serial
 * name.
 */
package app.serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import org.joda.time.DateTime
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor

object DateTimeSerializer : KSerializer<DateTime> {

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        DateTime::class.java.name, PrimitiveKind.STRING
    )

    /**
     * Joda's parse keeps the offset given in the text, so a round trip keeps the instant and
     * offset but not a named time zone.
     */
    override fun deserialize(decoder: Decoder): DateTime =
        DateTime.parse(decoder.decodeString())

    /**
     * toString writes ISO-8601 with milliseconds and the zone offset, which parse reads back.
     */
    override fun serialize(encoder: Encoder, value: DateTime) {
        encoder.encodeString(value.toString())
    }
}
