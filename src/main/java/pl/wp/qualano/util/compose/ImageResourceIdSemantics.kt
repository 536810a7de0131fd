/*
 * Custom semantics property that exposes which drawable resource a node shows.
 */
package pl.wp.qualano.util.compose

import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

val imageResourceIdKey = SemanticsPropertyKey<DrawableResId>("ImageResourceIdKey")
var SemanticsPropertyReceiver.imageResourceIdProperty: DrawableResId by imageResourceIdKey
