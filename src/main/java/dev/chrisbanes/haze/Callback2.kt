/*
 * Single-method interface, so a no-argument lambda can stand in for it and be called with ().
 */
package dev.chrisbanes.haze

fun interface Callback2 {
    operator fun invoke()
}
