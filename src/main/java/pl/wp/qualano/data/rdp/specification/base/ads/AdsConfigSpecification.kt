package pl.wp.qualano.data.rdp.specification.base.ads

import pl.wp.qualano.data.rdp.specification.base.Specification

/**
 * Returns data for ads in application.
 */
interface AdsConfigSpecification : Specification
