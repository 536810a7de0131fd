/*
 * Describes track metadata decoded with kotlinx.serialization, where every field is optional. Each
 * artwork entry has a source and a size that is stored as one string under the "sizes" key, read
 * and written by a custom serializer.
 */
package pl.wp.qualano.superapp.openfm

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable
data class OpenFMMetadata(
    val title: String? = null,
    val artist: String? = null,
    val album: String? = null,
    val artwork: List<Artwork>? = null,
) {
    @Serializable
    data class Artwork(
        val src: String,
        @SerialName(value = "sizes") val size: Size,
    ) {
        @Serializable(with = SizeSerializer::class)
        data class Size(val width: Int, val height: Int)
    }

    // Sizes are written as "<width>x<height>"; unparsable parts become 0.
    object SizeSerializer : KSerializer<Artwork.Size> {
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("MetadataArtworkSize", PrimitiveKind.STRING)

        override fun deserialize(decoder: Decoder): Artwork.Size {
            // The string is split on "x" and only the first two parts are used. For example,
            // "300x200" gives Size(300, 200) and "ax5" gives Size(0, 5). A string without "x" has
            // one part, so reading the second part throws.
            val (width, height) = decoder.decodeString().split("x").map { it.toIntOrNull() ?: 0 }
            return Artwork.Size(width, height)
        }

        override fun serialize(encoder: Encoder, value: Artwork.Size) {
            encoder.encodeString("${value.width}x${value.height}")
        }
    }
}
