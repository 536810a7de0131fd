/*
 * Makes a modifier vertically scrollable and focusable. D-pad up and down presses become animated
 * scrolls of scrollValue, launched in the caller's coroutine scope.
 */
package pl.wp.qualano.tvod_details.internal.compose

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.key.onKeyEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * focusable is required because onKeyEvent only receives events while this element holds focus.
 */
@Composable
fun Modifier.verticalScrollWithKeys(
    scrollState: ScrollState,
    coroutineScope: CoroutineScope,
    scrollValue: Float
): Modifier =
    this
        .verticalScroll(
            state = scrollState
        )
        .focusable()
        .onKeyEvent {
            when {
                Key.DirectionUp == it.key -> {
                    // Scrolling only on KeyDown makes one press start one animation rather than
                    // two.
                    if (it.type == KeyEventType.KeyDown) coroutineScope.launch {
                        scrollState.animateScrollBy(scrollValue)
                    }
                    // Returning true for both the down and up events stops them from reaching
                    // focus navigation.
                    true
                }
                Key.DirectionDown == it.key -> {
                    if (it.type == KeyEventType.KeyDown) coroutineScope.launch {
                        scrollState.animateScrollBy(-scrollValue)
                    }
                    true
                }
                else -> {
                    // Other keys pass through to parent handlers and default handling.
                    false
                }
            }
        }
