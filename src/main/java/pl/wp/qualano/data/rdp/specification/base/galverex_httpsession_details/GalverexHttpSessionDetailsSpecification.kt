/*
 * Marker specification for HTTP session details, adding nothing to Specification.
 */
package pl.wp.qualano.data.rdp.specification.base.galverex_httpsession_details

import pl.wp.qualano.data.rdp.specification.base.Specification

interface GalverexHttpSessionDetailsSpecification : Specification
