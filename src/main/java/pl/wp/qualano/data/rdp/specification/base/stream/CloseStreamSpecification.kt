/*
 * Close-stream specification, built by its factory from a StreamClosingBundle.
 */
package pl.wp.qualano.data.rdp.specification.base.stream

import bundle.StreamClosingBundle
import pl.wp.qualano.data.rdp.specification.base.Specification

interface CloseStreamSpecification : Specification {

    interface Factory {
        fun create(streamClosingBundle: StreamClosingBundle): CloseStreamSpecification
    }
}
