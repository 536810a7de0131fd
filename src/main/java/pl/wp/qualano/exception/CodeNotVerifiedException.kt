/*
 * A singleton, so every throw and catch uses one shared instance.
 */
package pl.wp.qualano.exception

object CodeNotVerifiedException : Exception()
