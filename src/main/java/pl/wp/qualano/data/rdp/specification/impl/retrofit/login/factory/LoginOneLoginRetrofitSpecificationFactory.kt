/*
 * Wraps a code and state pair in a LoginOneLoginRetrofitSpecification. It holds no fields, so one
 * instance can serve every request.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.login.factory

import pl.wp.qualano.data.rdp.specification.base.one_login.OneLoginVerificationSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.login.LoginOneLoginRetrofitSpecification

class LoginOneLoginRetrofitSpecificationFactory : OneLoginVerificationSpecification.Factory {
    override fun create(code: String, state: String) =
        LoginOneLoginRetrofitSpecification(code, state)
}
