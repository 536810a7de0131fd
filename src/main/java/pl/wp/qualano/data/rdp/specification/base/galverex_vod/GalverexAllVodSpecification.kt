/*
 * Factory builds this VOD list specification from a start index and a nullable category.
 */
package pl.wp.qualano.data.rdp.specification.base.galverex_vod

import pl.wp.qualano.data.rdp.specification.base.Specification

interface GalverexAllVodSpecification : Specification {

    interface Factory {
        fun create(fromIndex: Int, category: Int?): GalverexAllVodSpecification
    }
}
