/*
 * Wraps an Int drawable resource id in a distinct inline type.
 */
package pl.wp.qualano.compose_util

import kotlin.jvm.JvmInline

@JvmInline
value class DrawableResId(val id: Int)
