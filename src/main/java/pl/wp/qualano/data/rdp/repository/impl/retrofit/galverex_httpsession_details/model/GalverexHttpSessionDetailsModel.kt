/*
 * Outer model that holds the nested httpSession read by the mapper.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_httpsession_details.model

data class GalverexHttpSessionDetailsModel(
    val httpSession: GalverexHttpSessionModel
)
