/*
 * Carries two optional jingle strings: one placed before the ads and one after.
 */
package pl.wp.player

data class AdJingles(val preAdJingle: String?, val postAdJingle: String?)
