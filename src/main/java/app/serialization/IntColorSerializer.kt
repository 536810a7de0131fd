package app.serialization

import android.graphics.Color
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor

/**
 * Serializes an Android color int as a "#" hex string and reads it back with Color.parseColor,
 * which throws IllegalArgumentException on an unknown color.
 */
object IntColorSerializer : KSerializer<Int> {

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("IntColor", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Int {
        return Color.parseColor(decoder.decodeString())
    }

    override fun serialize(encoder: Encoder, value: Int) {
        // Example: 0xFF formats as "ff" and is padded to "#0000ff". -65536 formats as its
        // two's-complement digits, giving "#ffff0000" with the alpha included.
        val color = String.format("%02x", value)
        return encoder.encodeString("#" + color.padStart(6, '0'))
    }
}
