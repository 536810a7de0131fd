/*
 * Turns an EntitledAcquisitionModel into the app's EntitledAcquisition by copying its name.
 * UserModelToUserMapper applies it to a user's entitled acquisitions list through mapOrSkip.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.user.mapper

import app.model.EntitledAcquisition
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.model.EntitledAcquisitionModel

class EntitledAcquisitionModelToEntitledAcquisitionMapper : BaseMapper<EntitledAcquisitionModel, EntitledAcquisition>() {
    override fun mapOrReturnNull(from: EntitledAcquisitionModel): EntitledAcquisition =
        EntitledAcquisition(
            name = from.name
        )
}
