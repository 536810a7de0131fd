/*
 * Holds the raw menu fields that the mapper copies into domain items.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.atv_menu.model

data class GalverexMenuItemModel(
    val id: Int,
    val name: String,
    val slug: String
)
