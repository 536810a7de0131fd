/*
 * An exception with a fixed message for a failed Singular initialization.
 */
package pl.wp.qualano.logger.singular

class SingularInitializationException : RuntimeException("Failed to initialize Singular.")
