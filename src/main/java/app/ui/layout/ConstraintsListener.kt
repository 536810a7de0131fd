/*
 * Functional interface, so a lambda can serve as the callback receiving a Long.
 */
package app.ui.layout

fun interface ConstraintsListener {
    fun onConstraints(constraints: Long)
}
