/*
 * Category id and name; the item mapper rejects a category whose name is empty.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_categories.model

data class ChannelCategoryModel(
        val id: Int,
        val name: String
)
