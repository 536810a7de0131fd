/*
 * Lets kotlinx.serialization store a kotlinx-datetime UtcOffset as one string primitive, as the
 * STRING descriptor tells formats. Serialize writes UtcOffset.toString, such as +02:00, and
 * deserialize reads it back with UtcOffset.parse, which throws on malformed text rather than
 * returning a default.
 */
package serializers

import kotlinx.datetime.UtcOffset
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object UtcOffsetSerializer : KSerializer<UtcOffset> {
    override val descriptor =
        PrimitiveSerialDescriptor("kotlinx.datetime.UtcOffset", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): UtcOffset = UtcOffset.parse(decoder.decodeString())

    override fun serialize(encoder: Encoder, value: UtcOffset) = encoder.encodeString(value.toString())
}
