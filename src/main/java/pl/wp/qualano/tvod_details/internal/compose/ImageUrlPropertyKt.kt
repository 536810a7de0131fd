package pl.wp.qualano.tvod_details.internal.compose

import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Private key, so the property is written only through imageUrlProperty below; tests can still
 * match on the "ImageUrlKey" name.
 */
private val imageUrlKey = SemanticsPropertyKey<String>(name = "ImageUrlKey")

// Semantics property carrying the URL of a displayed image.
internal var SemanticsPropertyReceiver.imageUrlProperty: String by imageUrlKey
