/*
 * Declares a playlist specification built by a factory from an id, a GalverexVideoType and its own
 * SourceType, which is a separate type from the config SourceType though it has the same two
 * values.
 */
package pl.wp.qualano.data.rdp.specification.base.galverex_playlist

import pl.wp.qualano.data.rdp.specification.base.Specification
import pl.wp.qualano.data.rdp.specification.base.galverex_videotype.GalverexVideoType

interface GalverexPlaylistSpecification : Specification {

    interface Factory {
        /**
         * audioLanguage and forceDeviceName default to null, so callers may pass only the first
         * three arguments.
         */
        fun create(
            id: Int,
            type: GalverexVideoType,
            sourceType: GalverexPlaylistSpecification.SourceType,
            audioLanguage: String? = null,
            forceDeviceName: String? = null
        ): GalverexPlaylistSpecification
    }

    enum class SourceType(val value: String) {
        VIDEOS("videos"),
        AUDIOS("audios")
    }
}
