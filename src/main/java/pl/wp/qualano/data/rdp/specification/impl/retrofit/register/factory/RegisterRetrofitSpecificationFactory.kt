/*
 * Builds register specifications on demand, handing each one the incoming register bundle together
 * with the platform detector injected at construction, so callers supply only the bundle.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.register.factory

import app.core.AbstractSpecificationFactory
import app.core.PlatformDetector
import bundle.RegisterBundle
import pl.wp.qualano.data.rdp.specification.base.register.RegisterSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.register.RegisterRetrofitSpecification

class RegisterRetrofitSpecificationFactory(
    private val deviceTypeProvider: PlatformDetector
) : AbstractSpecificationFactory(), RegisterSpecification.Factory {

    /**
     * Returns a new specification on every call; nothing is cached or shared between calls.
     */
    override fun create(registerBundle: RegisterBundle): RegisterRetrofitSpecification =
            RegisterRetrofitSpecification(registerBundle, deviceTypeProvider)
}
