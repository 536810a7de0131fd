/*
 * A singleton error for a user who is not authorized.
 */
package pl.wp.qualano.tvod_details.exceptions

object UserNotAuthorizedException : Exception()
