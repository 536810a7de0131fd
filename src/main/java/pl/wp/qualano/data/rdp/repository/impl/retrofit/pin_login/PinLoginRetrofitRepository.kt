/*
 * Runs the PIN login call through the shared Retrofit repository base and reports success only as
 * a bare Unit.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.pin_login

import pin.login.PinLoginResult
import pl.wp.qualano.data.rdp.repository.base.retrofit.BaseRetrofitRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory

class PinLoginRetrofitRepository(private val retrofitFactory: BaseRetrofitFactory) : BaseRetrofitRepository<Unit, PinLoginResult>(retrofitFactory) {

    override fun map(model: PinLoginResult): List<Unit> {
        // The content of the PinLoginResult is discarded.
        return listOf(Unit)
    }

}
