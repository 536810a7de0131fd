/*
 * Function object that returns its argument unchanged, including null.
 */
package pl.wp.qualano.util

internal object ContainsAnyOfIdentity : (Any?) -> Any? { override fun invoke(item: Any?): Any? = item }
