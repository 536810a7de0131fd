/*
 * Declares a Specification subtype whose nested Factory takes a code and a state String.
 */
package pl.wp.qualano.data.rdp.specification.base.one_login

import pl.wp.qualano.data.rdp.specification.base.Specification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.login.LoginOneLoginRetrofitSpecification

interface OneLoginVerificationSpecification : Specification {
    interface Factory {
        /**
         * The declared return type is the concrete LoginOneLoginRetrofitSpecification from the
         * retrofit login package.
         */
        fun create(
            code: String,
            state: String
        ): LoginOneLoginRetrofitSpecification
    }
}
