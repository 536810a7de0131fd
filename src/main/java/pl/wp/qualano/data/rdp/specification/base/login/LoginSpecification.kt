/*
 * Declares a Specification subtype that two nested factories can build, each from a different
 * input.
 */
package pl.wp.qualano.data.rdp.specification.base.login

import bundle.LoginBundle
import pl.wp.qualano.data.rdp.specification.base.Specification

interface LoginSpecification : Specification {
    interface Factory {
        fun create(loginBundle: LoginBundle):
            LoginSpecification
    }

    /**
     * Takes only a code String, unlike Factory, which takes a whole LoginBundle.
     */
    interface CodeFactory {
        fun create(code: String):
            LoginSpecification
    }
}
