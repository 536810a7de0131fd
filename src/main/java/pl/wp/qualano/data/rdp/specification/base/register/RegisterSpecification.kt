/*
 * Registration specification, built by its factory from a RegisterBundle.
 */
package pl.wp.qualano.data.rdp.specification.base.register

import bundle.RegisterBundle
import pl.wp.qualano.data.rdp.specification.base.Specification

interface RegisterSpecification : Specification {

    interface Factory {
        fun create(registerBundle: RegisterBundle): RegisterSpecification
    }
}
