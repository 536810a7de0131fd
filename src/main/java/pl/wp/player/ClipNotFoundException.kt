/*
 * Unchecked exception with no message or cause, thrown without declaration.
 */
package pl.wp.player

class ClipNotFoundException : RuntimeException()
