/*
 * Reads and writes SupportedDevice.Icon as a plain string, upper-casing incoming names so that
 * "tv" or "Tv" becomes TV, and turning any name with no matching constant into UNKNOWN.
 */
package pl.wp.qualano.tvod_details.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object IconSerializer : KSerializer<SupportedDevice.Icon> {

    /**
     * Reuses the generated enum descriptor, so the schema matches the default enum serializer.
     */
    override val descriptor: SerialDescriptor = SupportedDevice.Icon.serializer().descriptor

    // Unrecognised icon names fall back to UNKNOWN instead of failing
    override fun deserialize(decoder: Decoder): SupportedDevice.Icon {
        return try {
            // uppercase() ignores the device locale, so the match does not vary by language
            // setting.
            SupportedDevice.Icon.valueOf(decoder.decodeString().uppercase())
        } catch (e: IllegalArgumentException) {
            SupportedDevice.Icon.UNKNOWN
        }
    }

    override fun serialize(encoder: Encoder, value: SupportedDevice.Icon) {
        encoder.encodeString(value.name)
    }
}
