/*
 * Converts a stored entitled acquisition row into the domain model, and gives null instead of an
 * object when the row has no name.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper

import app.model.EntitledAcquisition
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.model.EntitledAcquisitionDbModel

class EntitledAcquisitionDbModelToEntitledAcquisitionMapper :
    BaseMapper<EntitledAcquisitionDbModel, EntitledAcquisition>() {
    override fun mapOrReturnNull(from: EntitledAcquisitionDbModel): EntitledAcquisition? =
        from.name?.let { EntitledAcquisition(name = it) }
}
