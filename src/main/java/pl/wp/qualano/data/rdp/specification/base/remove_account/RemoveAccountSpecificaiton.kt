/*
 * Marker type with no members, grouping specifications for account removal.
 */
package pl.wp.qualano.data.rdp.specification.base.remove_account

import pl.wp.qualano.data.rdp.specification.base.Specification

interface RemoveAccountSpecificaiton : Specification
