/*
 * Lets kotlinx.serialization store a kotlinx-datetime LocalDate as one string primitive, as the
 * STRING descriptor tells formats. Serialize writes LocalDate.toString, which is ISO-8601 date
 * text, and deserialize reads it back with LocalDate.parse, which throws on malformed text rather
 * than returning a default.
 */
package serializers

import kotlinx.datetime.LocalDate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object LocalDateSerializer : KSerializer<LocalDate> {
    override val descriptor = PrimitiveSerialDescriptor("kotlinx.datetime.LocalDate", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): LocalDate = LocalDate.parse(decoder.decodeString())

    override fun serialize(encoder: Encoder, value: LocalDate) = encoder.encodeString(value.toString())
}
