/*
 * Builds a GalverexConfig from the video session inside a config model, copying the prolong URL
 * and interval into the extend fields.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_config.mapper

import app.galverex.model.GalverexConfig
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_config.model.GalverexConfigModel

class GalverexConfigModelToGalverexConfigMapper : BaseMapper<GalverexConfigModel, GalverexConfig>() {

    /**
     * Returns null when the model has no video session, rather than a config with missing fields.
     */
    override fun mapOrReturnNull(from: GalverexConfigModel) =
        from.videoSession?.let {
            GalverexConfig(
                videoSessionId = it.videoSessionId,
                videoSessionExtendUrl = it.prolongUrl,
                videoSessionExtendInterval = it.prolongInterval,
                videoSessionDeleteUrl = it.deleteUrl
            )
        }
}
