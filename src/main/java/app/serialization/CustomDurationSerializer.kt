/*
 * Serializes kotlin.time.Duration as an ISO-8601 duration string and parses such strings back.
 */
package app.serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlin.time.Duration
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor

object CustomDurationSerializer : KSerializer<Duration> {

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        "CustomDuration",
        PrimitiveKind.STRING
    )

    override fun deserialize(decoder: Decoder): Duration {
        // Duration.parse also accepts Kotlin's own duration format and throws
        // IllegalArgumentException for any other text.
        return Duration.parse(decoder.decodeString())
    }

    override fun serialize(encoder: Encoder, value: Duration) {
        // For example, 90 minutes is written as "PT1H30M".
        encoder.encodeString(value.toIsoString())
    }
}
