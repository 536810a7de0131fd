/*
 * Marker specification for session logout, adding nothing to Specification.
 */
package pl.wp.qualano.data.rdp.specification.base.galverex_http_session_logout

import pl.wp.qualano.data.rdp.specification.base.Specification

interface GalverexSessionLogoutSpecification : Specification
