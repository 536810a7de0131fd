/*
 * Abstracts moving the app to a given Destination.
 */
package app.navigation

interface Navigator2 {
    fun navigateTo(destination: Destination)
}
