/*
 * Flattens a GdprConfig into a row for storage, saving each enum as its constant name so the
 * reverse mapper can read it back with valueOf.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.gdpr_config.mapper

import app.gdpr2.GdprConfig
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.gdpr_config.model.GdprConfigDbModel

class GdprConfigToGdprConfigDbModelMapper : BaseMapper<GdprConfig, GdprConfigDbModel>() {
    /**
     * A null screen is stored as null rather than as a name.
     */
    override fun mapOrReturnNull(from: GdprConfig): GdprConfigDbModel =
        GdprConfigDbModel(
            cookie = from.cookie.name,
            marketing = from.marketing.name,
            fingerprint = from.fingerprint.name,
            geolocation = from.geolocation.name,
            screen = from.screen?.name,
            decisionTimeInMillis = from.decisionTimeInMillis
        )
}
