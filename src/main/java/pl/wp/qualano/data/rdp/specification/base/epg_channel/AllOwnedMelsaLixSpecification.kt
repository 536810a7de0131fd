/*
 * Declares a marker type that extends Specification and adds no members of its own.
 */
package pl.wp.qualano.data.rdp.specification.base.epg_channel

import pl.wp.qualano.data.rdp.specification.base.Specification

interface AllOwnedMelsaLixSpecification: Specification
