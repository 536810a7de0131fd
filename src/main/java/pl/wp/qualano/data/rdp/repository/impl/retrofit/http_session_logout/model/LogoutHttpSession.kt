/*
 * Logout outcome holding whether the session was ended successfully.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.http_session_logout.model

data class LogoutHttpSession(val isLogoutSuccessful: Boolean)
