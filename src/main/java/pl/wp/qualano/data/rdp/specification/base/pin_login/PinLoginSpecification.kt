/*
 * Declares a Specification subtype that its nested Factory builds from a pin String and a captcha
 * String.
 */
package pl.wp.qualano.data.rdp.specification.base.pin_login

import pl.wp.qualano.data.rdp.specification.base.Specification

interface PinLoginSpecification : Specification {
    interface Factory {
        fun create(pin: String, captcha: String): PinLoginSpecification
    }
}
