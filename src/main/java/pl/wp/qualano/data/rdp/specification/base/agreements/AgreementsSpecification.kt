/*
 * Declares a data request that is built from an Agreements value through its nested Factory.
 */
package pl.wp.qualano.data.rdp.specification.base.agreements

import app.model.Agreements
import pl.wp.qualano.data.rdp.specification.base.Specification

interface AgreementsSpecification : Specification {
    interface Factory {
        fun create(agreements: Agreements): AgreementsSpecification
    }
}
