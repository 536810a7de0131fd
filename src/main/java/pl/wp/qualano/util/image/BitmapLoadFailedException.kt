/*
 * Wraps the error that stopped a bitmap from loading and keeps it as the cause.
 */
package pl.wp.qualano.util.image

class BitmapLoadFailedException(cause: Throwable): Exception(cause)
