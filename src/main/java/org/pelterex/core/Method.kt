/*
 * Enumerates nine HTTP request method names; the empty companion object lets extension functions
 * be declared on Method.Companion.
 */
package org.pelterex.core

enum class Method {
    GET, POST, PUT, DELETE, OPTIONS, TRACE, PATCH, PURGE, HEAD;

    companion object
}
