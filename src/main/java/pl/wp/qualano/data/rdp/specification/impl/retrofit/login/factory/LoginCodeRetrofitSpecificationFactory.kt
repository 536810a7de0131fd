/*
 * Turns a login code into a LoginCodeRetrofitSpecification. It supplies the platform detector it
 * was built with, so callers pass only the code.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.login.factory

import app.core.PlatformDetector
import pl.wp.qualano.data.rdp.specification.base.login.LoginSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.login.LoginCodeRetrofitSpecification

class LoginCodeRetrofitSpecificationFactory(
    private val deviceTypeProvider: PlatformDetector
) : LoginSpecification.CodeFactory {
    override fun create(code: String) =
        LoginCodeRetrofitSpecification(code, deviceTypeProvider)
}
