/*
 * A serializable toggle for the RootBeer report; a missing field decodes as disabled.
 */
package pl.wp.qualano.usecase.root

import kotlinx.serialization.Serializable

@Serializable
data class RootBeerConfig(
    val isRootBeerEnabled: Boolean = false
)
