package org.orbitmvi.orbit.syntax

import kotlinx.coroutines.Job
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.idling.withIdling

/**
 * Launch a coroutine to run the given transform method with access to the state and side effect
 * of type [S] and [SE] respectively, registering idling if [registerIdling] is set.
 *
 * @return a Job for the coroutine that you can block on.
 */
public fun <S : Any, SE : Any> Container<S, SE>.intent(
    registerIdling: Boolean,
    transformer: suspend Syntax<S, SE>.() -> Unit
): Job = orbit {
    // The idling wrapper encloses the whole transformer, so any registered idling resource stays
    // busy until the transformer returns, including its suspensions.
    withIdling(registerIdling) {
        transformer()
    }
}
