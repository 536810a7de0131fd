/*
 * Extension that builds an Orbit Container from an initial state, an optional settings block and
 * an optional onCreate action, by calling container on t0_2.a(this).
 */
package orbit.store

import androidx.lifecycle.s0_2
import androidx.lifecycle.t0_2
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.container
import org.orbitmvi.orbit.d_2
import org.orbitmvi.orbit.syntax.g_2

fun <STATE : Any, SIDE_EFFECT : Any> s0_2.createStore(
    initialState: STATE,
    buildSettings: d_2.() -> Unit = {},
    onCreate: (suspend g_2<STATE, SIDE_EFFECT>.() -> Unit)? = null
): Container<STATE, SIDE_EFFECT> = t0_2.a(this).container(initialState, buildSettings, onCreate)
