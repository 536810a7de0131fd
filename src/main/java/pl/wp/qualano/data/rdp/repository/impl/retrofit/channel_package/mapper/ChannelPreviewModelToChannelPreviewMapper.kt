/*
 * Turns a ChannelPreviewModel into a ChannelPreview entity with a trimmed name, or returns null
 * when the id is missing or the name is null or blank.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_package.mapper

import pl.wp.qualano.data.entity.ChannelPreview
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_package.model.ChannelPreviewModel

class ChannelPreviewModelToChannelPreviewMapper : BaseMapper<ChannelPreviewModel, ChannelPreview>() {

    override fun mapOrReturnNull(from: ChannelPreviewModel) =
            if (filterContainsNullOrEmpty(from) != null)
                ChannelPreview(
                        id = from.id!!,
                        name = from.name!!.trim(),
                        thumbnail = from.thumbnail ?: "emptyUrl"
                )
            else
                null

    private fun filterContainsNullOrEmpty(model: ChannelPreviewModel) =
            if (model.id != null && !model.name.isNullOrBlank())
                model
            else
                null
}
