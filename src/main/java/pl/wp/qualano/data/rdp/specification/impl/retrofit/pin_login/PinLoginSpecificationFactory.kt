/*
 * Creates a PinLoginRetrofitSpecification that carries the given pin and captcha unchanged.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.pin_login

import pl.wp.qualano.data.rdp.specification.base.pin_login.PinLoginSpecification

class PinLoginSpecificationFactory : PinLoginSpecification.Factory {

    override fun create(pin: String, captcha: String): PinLoginSpecification = PinLoginRetrofitSpecification(pin = pin,
            captcha = captcha)
}
