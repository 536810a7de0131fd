/*
 * Turns a stored ChannelPreviewDbModel into a ChannelPreview, or returns null when the id is
 * missing or the name is null or blank. The name is trimmed, and a missing thumbnail becomes the
 * placeholder string "emptyUrl".
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.channel_package.mapper

import pl.wp.qualano.data.entity.ChannelPreview
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.channel_package.model.ChannelPreviewDbModel

class ChannelPreviewDbModelToChannelPreviewMapper :
        BaseMapper<ChannelPreviewDbModel, ChannelPreview>() {

    private fun filterContainsNull(source: ChannelPreviewDbModel): ChannelPreviewDbModel? {
        return with(source) {
            // A name of only whitespace counts as missing; for example, three spaces fail
            // isNotBlank and the result is null.
            if (id != null && name?.isNotBlank() ?: false) {
                source
            } else {
                null
            }
        }
    }

    override fun mapOrReturnNull(from: ChannelPreviewDbModel): ChannelPreview? {
        return if (filterContainsNull(from) != null) {
            ChannelPreview(
                    id = from.id!!,
                    name = from.name!!.trim(),
                    thumbnail = from.thumbnail ?: "emptyUrl")
        } else {
            null
        }
    }
}
