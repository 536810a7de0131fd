/*
 * Wraps two optional callbacks as a rotary scroll handler node. Both properties are mutable, so
 * either callback can be replaced on an existing node.
 */
package rotary

import androidx.compose.ui.m_2

class RotaryInputModifierNode(
  onEvent: ((RotaryScrollEvent) -> Boolean)?,
  onPreEvent: ((RotaryScrollEvent) -> Boolean)?
) : m_2.c_2(), RotaryScrollHandler {

  var onRotaryScrollEvent: ((RotaryScrollEvent) -> Boolean)? = onEvent
  var onPreRotaryScrollEvent: ((RotaryScrollEvent) -> Boolean)? = onPreEvent

  override fun onPreRotaryScrollEvent(event: RotaryScrollEvent): Boolean {
    // A missing callback makes the hook return false.
    return onPreRotaryScrollEvent?.invoke(event) ?: false
  }

  override fun onRotaryScrollEvent(event: RotaryScrollEvent): Boolean {
    return onRotaryScrollEvent?.invoke(event) ?: false
  }
}
