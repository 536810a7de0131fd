/*
 * Result of a session-extension call, reduced to a single success flag.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_httpsession_extend.model

data class ExtendHttpSession(
    val success: Boolean
)
