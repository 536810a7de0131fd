/*
 * Declares a specification whose factory builds it from a single session id string.
 */
package pl.wp.qualano.data.rdp.specification.base.galverex_close_video_session

import pl.wp.qualano.data.rdp.specification.base.Specification

interface GalverexCloseVideoSessionSpecification : Specification {

    interface Factory {
        fun create(sessionId: String): GalverexCloseVideoSessionSpecification
    }
}
