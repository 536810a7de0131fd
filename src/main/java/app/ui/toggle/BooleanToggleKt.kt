/*
 * Maps true to On and false to Off; Indeterminate is never returned.
 */
package app.ui.toggle

import androidx.compose.ui.state.ToggleableState

fun toToggleableState(value: Boolean): ToggleableState = if (value) ToggleableState.On else ToggleableState.Off
