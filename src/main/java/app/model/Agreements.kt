/*
 * Immutable value holding the rodo and mailing flags, compared by value.
 */
package app.model

data class Agreements(val rodo: Boolean, val mailing: Boolean)
