/*
 * Turns a no-argument callback into a Unit flow collector that calls it per emission.
 */
package pl.wp.qualano.superapp.ui

import kotlinx.coroutines.flow.FlowCollector

internal class OpenEpgGoToOfferCollector(
    private val onOpenEpgGoToOffer: () -> Unit
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        onOpenEpgGoToOffer()
    }
}
