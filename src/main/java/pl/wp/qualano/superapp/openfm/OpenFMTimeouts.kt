/*
 * Exposes a one-hour cache timeout as a public top-level Duration.
 */
package pl.wp.qualano.superapp.openfm

import kotlin.time.Duration.Companion.hours

val cacheTimeout = 1.hours
