/*
 * Wraps a drawable resource id so it can't be mixed up with other ints.
 */
package pl.wp.qualano.util.compose

import androidx.annotation.DrawableRes

@JvmInline
value class DrawableResId(@DrawableRes val id: Int)
