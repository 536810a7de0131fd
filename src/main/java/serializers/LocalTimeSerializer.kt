/*
 * Lets kotlinx.serialization store a kotlinx-datetime LocalTime as one string primitive, as the
 * STRING descriptor tells formats. Serialize writes LocalTime.toString, which is ISO-8601 time
 * text, and deserialize reads it back with LocalTime.parse, which throws on malformed text rather
 * than returning a default.
 */
package serializers

import kotlinx.datetime.LocalTime
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object LocalTimeSerializer : KSerializer<LocalTime> {
    override val descriptor = PrimitiveSerialDescriptor("kotlinx.datetime.LocalTime", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): LocalTime = LocalTime.parse(decoder.decodeString())

    override fun serialize(encoder: Encoder, value: LocalTime) = encoder.encodeString(value.toString())
}
