/*
 * Converts a session-details model into SessionInfo from the session package by copying uid and
 * till from the nested httpSession.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_httpsession_details.mapper

import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_httpsession_details.model.GalverexHttpSessionDetailsModel
import session.SessionInfo

class GalverexHttpSessionDetailsToGalverexHttpSessionMapper: BaseMapper<GalverexHttpSessionDetailsModel, SessionInfo>() {
    /**
     * Nothing in this body returns null, because both fields are read straight from the nested
     * model.
     */
    override fun mapOrReturnNull(from: GalverexHttpSessionDetailsModel): SessionInfo? {
        return with(from.httpSession) {
            SessionInfo(
                uid = uid,
                till = till
            )
        }
    }
}
