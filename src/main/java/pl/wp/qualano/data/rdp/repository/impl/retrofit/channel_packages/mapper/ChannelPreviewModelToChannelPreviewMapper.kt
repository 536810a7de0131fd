/*
 * Converts channel preview models into ChannelPreview entities and drops any model without an id
 * or with a blank name. It also builds a second thumbnail URL with the "_bg" and "_hd" tags passed
 * through removeFirstOccurrence.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages.mapper

import app.utils.removeFirstOccurrence
import pl.wp.qualano.data.entity.ChannelPreview
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages.model.ChannelPreviewModel

private const val URL_THUMBNAIL_BACKGROUND_TAG = "_bg"

private const val URL_THUMBNAIL_HD_TAG = "_hd"

class ChannelPreviewModelToChannelPreviewMapper : BaseMapper<ChannelPreviewModel, ChannelPreview>() {

    private fun filterContainsNullOrEmpty(model: ChannelPreviewModel): ChannelPreviewModel? {
        // A model passes only with a non-null id and a name that has non-whitespace text, which is
        // what makes the !! below safe.
        return if (model.id != null && !model.name.isNullOrBlank()) model else null
    }

    override fun mapOrReturnNull(from: ChannelPreviewModel): ChannelPreview? {
        return filterContainsNullOrEmpty(from)?.run {
            // A null thumbnail gives "" for both URL fields, and a null isGuaranteed becomes
            // false.
            ChannelPreview(
                    id = id!!,
                    name = name!!.trim(),
                    thumbnail = thumbnail ?: "",
                    thumbnailWithoutBackgroundAndHd = thumbnail?.removeFirstOccurrence(URL_THUMBNAIL_BACKGROUND_TAG)?.removeFirstOccurrence(URL_THUMBNAIL_HD_TAG) ?: "",
                    isGuaranteed = isGuaranteed ?: false
            )
        }
    }
}
