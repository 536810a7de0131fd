/*
 * Marker specification for account removal, adding nothing to Specification.
 */
package pl.wp.qualano.data.rdp.specification.base.remove_account

import pl.wp.qualano.data.rdp.specification.base.Specification

interface RemoveAccountSpecification : Specification
