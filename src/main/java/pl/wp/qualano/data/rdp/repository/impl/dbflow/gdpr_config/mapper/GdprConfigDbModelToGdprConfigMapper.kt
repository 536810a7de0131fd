/*
 * Rebuilds a GdprConfig from a stored row, turning each saved enum name back into its GdprDecision
 * or GdprScreen constant.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.gdpr_config.mapper

import app.gdpr2.GdprConfig
import pl.wp.qualano.data.entity.gpdr.GdprDecision
import pl.wp.qualano.data.entity.gpdr.GdprScreen
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.gdpr_config.model.GdprConfigDbModel

class GdprConfigDbModelToGdprConfigMapper : BaseMapper<GdprConfigDbModel, GdprConfig>() {
    /**
     * Never returns null; valueOf throws IllegalArgumentException for any text that is not exactly
     * a constant name, and a null screen stays null.
     */
    override fun mapOrReturnNull(from: GdprConfigDbModel): GdprConfig =
        GdprConfig(
            GdprDecision.valueOf(from.cookie),
            GdprDecision.valueOf(from.marketing),
            GdprDecision.valueOf(from.fingerprint),
            GdprDecision.valueOf(from.geolocation),
            from.screen?.let { GdprScreen.valueOf(it) },
            from.decisionTimeInMillis
        )
}
