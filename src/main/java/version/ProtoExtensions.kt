/*
 * Reads an extension from an extendable protobuf message only when hasExtension reports it set,
 * and otherwise returns null.
 */
package version

import dagger.spi.internal.shaded.kotlin.metadata.internal.protobuf.GeneratedMessageLite

internal fun <M : GeneratedMessageLite.ExtendableMessage<M>, T> GeneratedMessageLite.ExtendableMessage<M>.getExtensionOrNull(
    extension: GeneratedMessageLite.GeneratedExtension<M, T>
): T? = when (hasExtension(extension)) {
    true -> getExtension(extension)
    else -> null
}
