/*
 * Decodes a host whitelist from a serialized list of strings; encoding is unsupported.
 */
package app.whitelist

import app.host.whitelist.HostWhitelist
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

internal object HostsWhitelistSerializer : KSerializer<HostWhitelist> {

    private val whitelistSerializer = ListSerializer(String.serializer())
    /**
     * Reusing the list descriptor makes formats treat the whitelist as a plain string array.
     */
    override val descriptor: SerialDescriptor = whitelistSerializer.descriptor

    override fun serialize(encoder: Encoder, value: HostWhitelist) {
        throw NotImplementedError("Serialization is not supported for HostsWhitelist")
    }

    /**
     * Each string is decoded by the list serializer, so malformed input fails there before any
     * HostWhitelist is built.
     */
    override fun deserialize(decoder: Decoder) =
        HostWhitelist(whitelistSerializer.deserialize(decoder))
}
