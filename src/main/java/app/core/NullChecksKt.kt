/*
 * Null tests readable as calls on any receiver, nullable included.
 */
package app.core

fun Any?.isNotNull() = this != null

fun Any?.isNull() = this == null
