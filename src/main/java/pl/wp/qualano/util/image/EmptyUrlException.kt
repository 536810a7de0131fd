/*
 * An image exception type that carries neither a message nor a cause.
 */
package pl.wp.qualano.util.image

class EmptyUrlException : Exception()
