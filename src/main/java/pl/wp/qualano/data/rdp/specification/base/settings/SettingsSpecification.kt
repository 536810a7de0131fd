/*
 * Marker specification for settings, adding nothing to Specification.
 */
package pl.wp.qualano.data.rdp.specification.base.settings

import pl.wp.qualano.data.rdp.specification.base.Specification

interface SettingsSpecification : Specification
