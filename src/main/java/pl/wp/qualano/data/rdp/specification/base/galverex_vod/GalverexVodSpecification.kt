/*
 * Specification for a single VOD, built by its factory from a VOD id and a GalverexVod.Type.
 */
package pl.wp.qualano.data.rdp.specification.base.galverex_vod

import pl.wp.qualano.data.entity.vod.GalverexVod
import pl.wp.qualano.data.rdp.specification.base.Specification

interface GalverexVodSpecification : Specification {

    interface Factory {
        fun create(vodId: Int, programmeType: GalverexVod.Type): GalverexVodSpecification
    }
}
