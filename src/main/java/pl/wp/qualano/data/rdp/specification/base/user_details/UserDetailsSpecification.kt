/*
 * Marker specification for user details, adding nothing to Specification.
 */
package pl.wp.qualano.data.rdp.specification.base.user_details

import pl.wp.qualano.data.rdp.specification.base.Specification

interface UserDetailsSpecification : Specification
