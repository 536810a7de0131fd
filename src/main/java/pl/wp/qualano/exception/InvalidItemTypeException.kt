/*
 * A plain Exception with no message or cause, extending Exception directly rather than the app's
 * base exception.
 */
package pl.wp.qualano.exception

class InvalidItemTypeException : Exception()
