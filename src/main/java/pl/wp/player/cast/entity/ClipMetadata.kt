/*
 * Value-compared holder of optional clip fields, each defaulting to null.
 */
package pl.wp.player.cast.entity

data class ClipMetadata(
    val id: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val photoUrl: String? = null,
)
