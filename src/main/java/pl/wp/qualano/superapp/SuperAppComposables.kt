/*
 * Four composable lambdas that draw nothing: two take a modifier and a callback, two only a
 * modifier, ready for unused slots.
 */
package pl.wp.qualano.superapp

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Empty composable slots that render nothing
internal val firstEmptyAction: @Composable (Modifier, () -> Unit) -> Unit = { _, _ -> }

internal val secondEmptyAction: @Composable (Modifier, () -> Unit) -> Unit = { _, _ -> }

internal val firstEmptyContent: @Composable (Modifier) -> Unit = { }

internal val secondEmptyContent: @Composable (Modifier) -> Unit = { }
