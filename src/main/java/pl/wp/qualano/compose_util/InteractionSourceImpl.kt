/*
 * A no-op interaction source: emitted interactions are discarded, tryEmit always reports success,
 * and the interactions flow completes without emitting anything.
 */
package pl.wp.qualano.compose_util

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

class InteractionSourceImpl : MutableInteractionSource {
    override fun tryEmit(interaction: Interaction) = true

    override suspend fun emit(interaction: Interaction) {}

    override val interactions: Flow<Interaction> = emptyFlow()
}
