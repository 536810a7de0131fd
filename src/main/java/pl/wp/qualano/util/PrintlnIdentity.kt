/*
 * Function object that returns the supplied string without any change.
 */
package pl.wp.qualano.util

internal object PrintlnIdentity : (String) -> String { override fun invoke(message: String): String = message }
