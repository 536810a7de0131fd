package pl.wp.qualano.compose_util

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics

/**
 * Exposes the drawable id in semantics so tests can find which image resource a node shows.
 */
val imageResourceIdKey = SemanticsPropertyKey<DrawableResId>("ImageResourceIdKey")

var SemanticsPropertyReceiver.drawableResId: DrawableResId by imageResourceIdKey

/**
 * Stores the drawable resource id in the semantics of this modifier.
 * @param id drawable resource id
 */
fun Modifier.setImageResourceId(id: Int): Modifier = semantics { drawableResId = DrawableResId(id) }
