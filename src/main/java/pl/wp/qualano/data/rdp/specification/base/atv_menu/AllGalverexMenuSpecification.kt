package pl.wp.qualano.data.rdp.specification.base.atv_menu

import pl.wp.qualano.data.rdp.specification.base.Specification

/**
 * Returns all menu items for the Android TV menu.
 */
interface AllGalverexMenuSpecification : Specification
