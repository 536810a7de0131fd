/*
 * Declares a config specification whose factory takes a numeric id, a GalverexVideoType and a
 * SourceType.
 */
package pl.wp.qualano.data.rdp.specification.base.galverex_config

import pl.wp.qualano.data.rdp.specification.base.Specification
import pl.wp.qualano.data.rdp.specification.base.galverex_videotype.GalverexVideoType

interface GalverexConfigSpecification : Specification {

    interface Factory {
        fun create(id: Int,type: GalverexVideoType,sourceType: SourceType): GalverexConfigSpecification
    }

    /**
     * Each constant keeps a lowercase string in value, for example "videos" for VIDEOS.
     */
    enum class SourceType(val value: String) {
        VIDEOS("videos"),
        AUDIOS("audios")
    }
}
