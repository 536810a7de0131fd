/*
 * Marker type with no members, grouping specifications for extending the HTTP session.
 */
package pl.wp.qualano.data.rdp.specification.base.galverex_httpsession

import pl.wp.qualano.data.rdp.specification.base.Specification

interface GalverexExtendHttpSessionSpecification : Specification
