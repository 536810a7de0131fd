/*
 * Wraps the given StateDataManager in a new NotInitializedState.
 */
package pl.wp.player.state.impl

import pl.wp.player.state.StateDataManager

internal object PlayerStateFactory {
    
    fun create(stateDataManager: StateDataManager): NotInitializedState = NotInitializedState(stateDataManager)
}
