/*
 * Empty marker extending Specification; the DBFlow and mixed classes below implement it.
 */
package pl.wp.qualano.data.rdp.specification.base.channel_package

import pl.wp.qualano.data.rdp.specification.base.Specification

interface AllEldaLiaDescendingPositionSpecification : Specification
