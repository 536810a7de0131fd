/*
 * Creates a CloseStreamRetrofitSpecification from the StreamClosingBundle given to create, with
 * one new instance per call. It is the Retrofit-backed side of the
 * CloseStreamSpecification.Factory contract.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.stream.close.factory

import bundle.StreamClosingBundle
import pl.wp.qualano.data.rdp.specification.base.stream.CloseStreamSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.stream.close.CloseStreamRetrofitSpecification
import app.core.AbstractSpecificationFactory

class CloseStreamRetrofitSpecificationFactory :
        AbstractSpecificationFactory(),
        CloseStreamSpecification.Factory {

    /**
     * The bundle is passed through unchanged, so every request detail comes from it.
     */
    override fun create(streamClosingBundle: StreamClosingBundle) = CloseStreamRetrofitSpecification(
            streamClosingBundle
    )
}
