/*
 * Supplies AgreementsSpecification.Factory callers with the Retrofit-backed agreements
 * specification, one new instance per request.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.agreements.factory

import app.core.AbstractSpecificationFactory
import app.model.Agreements
import pl.wp.qualano.data.rdp.specification.base.agreements.AgreementsSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.agreements.AgreementsRetrofitSpecification

class AgreementsRetrofitSpecificationFactory : AbstractSpecificationFactory(), AgreementsSpecification.Factory {

    /**
     * Declaring the concrete return type lets holders of this factory call getResults without a
     * cast.
     */
    override fun create(agreements: Agreements): AgreementsRetrofitSpecification {
        return AgreementsRetrofitSpecification(agreements)
    }
}
