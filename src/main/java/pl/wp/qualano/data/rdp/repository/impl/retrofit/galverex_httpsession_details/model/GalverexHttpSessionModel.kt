/*
 * Holds the session uid and till, which the mapper copies unchanged into SessionInfo.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_httpsession_details.model

data class GalverexHttpSessionModel(
    val uid: String,
    val till: Long
)
