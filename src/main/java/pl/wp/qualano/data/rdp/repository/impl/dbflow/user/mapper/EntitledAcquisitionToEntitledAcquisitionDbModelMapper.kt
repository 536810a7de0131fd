/*
 * Converts a domain entitled acquisition into its database row by copying the name as is.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper

import app.model.EntitledAcquisition
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.model.EntitledAcquisitionDbModel

class EntitledAcquisitionToEntitledAcquisitionDbModelMapper :
    BaseMapper<EntitledAcquisition, EntitledAcquisitionDbModel>() {
    /**
     * This never returns null, so every acquisition passed in produces one row.
     */
    override fun mapOrReturnNull(from: EntitledAcquisition): EntitledAcquisitionDbModel =
            EntitledAcquisitionDbModel(
                name = from.name,
            )
}
