/*
 * Route for "/oferta" links. packageId is null when absent or non-numeric.
 */
package app.routing

data class PackagesRoute(
        val packageId: Int?
)
