/*
 * An exception for an image that could not be loaded, wrapping the underlying cause.
 */
package pl.wp.qualano.util.image

class CannotLoadImageException(override val cause: Throwable) : Exception(cause)
