/*
 * Converts one ChannelCategoryModel into a ChannelCategory, returning null when the category name
 * is empty.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_categories.mapper

import app.home.cards.ChannelCategory
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_categories.model.ChannelCategoryModel

class ChannelCategoryModelToChannelCategoryMapper : BaseMapper<ChannelCategoryModel, ChannelCategory>() {
    /**
     * Only an empty name fails this check; a name made of spaces passes.
     */
    private fun filterContainsNull(filterContainsNull: ChannelCategoryModel): ChannelCategoryModel? {
        if (filterContainsNull.name.isEmpty()) {
            return null
        }
        return filterContainsNull
    }

    override fun mapOrReturnNull(from: ChannelCategoryModel): ChannelCategory? {
        // For example, (3, "") yields null, and (3, "Sport") yields ChannelCategory(3, "Sport").
        return if (filterContainsNull(from) != null) ChannelCategory(
                from.id,
                from.name
        ) else null
    }
}
