/*
 * Custom semantics property that puts an image's URL into the semantics tree.
 */
package pl.wp.qualano.util.compose

import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

val imageUrlKey = SemanticsPropertyKey<String>("ImageUrlKey")
var SemanticsPropertyReceiver.imageUrlProperty: String by imageUrlKey
