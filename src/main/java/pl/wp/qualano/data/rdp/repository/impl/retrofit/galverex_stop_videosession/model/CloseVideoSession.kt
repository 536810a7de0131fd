/*
 * Carries a single success flag for a closed video session.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_stop_videosession.model

data class CloseVideoSession(val success: Boolean)
