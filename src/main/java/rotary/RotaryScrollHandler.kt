/*
 * Declares a node's two rotary scroll hooks, each returning a Boolean.
 */
package rotary

import androidx.compose.ui.node.DelegatableNode

interface RotaryScrollHandler : DelegatableNode {

  fun onPreRotaryScrollEvent(event: RotaryScrollEvent): Boolean

  fun onRotaryScrollEvent(event: RotaryScrollEvent): Boolean
}
