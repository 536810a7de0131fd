/*
 * Converts a serializable colour setting into a ColorStateList, either as one colour or as
 * separate colours per state.
 */
package pl.wp.qualano.data.entity.view_config

import android.content.res.ColorStateList
import kotlinx.serialization.Serializable

@Serializable
sealed class ConfigurableColor {

    fun toColorStateList(): ColorStateList {
        return when (this) {
            is Solid -> ColorStateList.valueOf(this.value)
            is Stateful -> {
                // ColorStateList uses the first row that matches, so the empty default row must
                // stay last. A view that is both focused and pressed gets the focused colour.
                val states = arrayOf(
                    intArrayOf(android.R.attr.state_focused),
                    intArrayOf(android.R.attr.state_selected),
                    intArrayOf(android.R.attr.state_pressed),
                    intArrayOf() //default
                )
                // Missing focused or selected colours fall back to the pressed colour.
                val colors = intArrayOf(
                    this.focused ?: this.pressed,
                    this.selected ?: this.pressed,
                    this.pressed,
                    this.normal
                )
                ColorStateList(states, colors)
            }
        }
    }
}
