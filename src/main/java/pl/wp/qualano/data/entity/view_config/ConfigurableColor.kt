package pl.wp.qualano.data.entity.view_config

import android.content.res.ColorStateList
import kotlinx.serialization.Serializable

@Serializable
sealed class ConfigurableColor {

    fun toColorStateList(): ColorStateList {
        return when (this) {
            is Solid -> ColorStateList.valueOf(this.color())
            is Stateful -> {
                // The first matching row wins, so the empty default row must stay last.
                val states = arrayOf(
                    intArrayOf(android.R.attr.state_focused),
                    intArrayOf(android.R.attr.state_selected),
                    intArrayOf(android.R.attr.state_pressed),
                    intArrayOf() //default
                )
                // Focused and selected fall back to the pressed color when unset; order must match
                // the states array.
                val colors = intArrayOf(
                    this.focusedColor() ?: this.pressedColor(),
                    this.selectedColor() ?: this.pressedColor(),
                    this.pressedColor(),
                    this.defaultColor()
                )
                val colorLists = ColorStateList(states, colors)
                colorLists
            }
        }
    }
}
