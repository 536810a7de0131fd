/*
 * Flow collector that runs the search callback on every Unit value received.
 */
package pl.wp.qualano.superapp.ui

import kotlinx.coroutines.flow.FlowCollector

internal class OpenSearchCollector(
    private val onOpenSearch: () -> Unit
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        onOpenSearch()
    }
}
