/*
 * Lets kotlinx.serialization store a kotlinx-datetime Instant as one string primitive, as the
 * STRING descriptor tells formats. Serialize writes Instant.toString, which is ISO-8601 text, and
 * deserialize reads it back with Instant.parse, which throws on text it cannot parse instead of
 * returning a default.
 */
package serializers

import kotlinx.datetime.Instant
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object InstantSerializer : KSerializer<Instant> {
    override val descriptor = PrimitiveSerialDescriptor("kotlinx.datetime.Instant", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Instant = Instant.parse(decoder.decodeString())

    override fun serialize(encoder: Encoder, value: Instant) = encoder.encodeString(value.toString())
}
