/*
 * Wraps a failure from the root checks so it is reported as the cause.
 */
package pl.wp.qualano.usecase.root

class RootCheckException(override val cause: Throwable) : Exception()
