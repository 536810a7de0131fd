/*
 * Converts one EpgChannelModel into an EpgChannel, returning null unless id is non-null and title
 * is non-empty. Optional fields pass through unchanged, and a missing position becomes
 * Int.MAX_VALUE.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.epg_channel.mapper

import pl.wp.qualano.data.entity.EpgChannel
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.epg_channel.model.EpgChannelModel

class EpgChannelModelToEpgChannelMapper : BaseMapper<EpgChannelModel, EpgChannel>() {

    override fun mapOrReturnNull(from: EpgChannelModel): EpgChannel? {
        with(from) {
            return filterContainsNullOrEmpty(this)?.let {
                // id!! and title!! cannot throw after the filter. Int.MAX_VALUE puts unpositioned
                // channels after every positioned one under an ascending sort by position.
                EpgChannel(
                        id = id!!,
                        pilotId = pilotId,
                        title = title!!,
                        lang = lang,
                        img = img,
                        icon = icon,
                        position = position ?: Int.MAX_VALUE
                )
            }
        }
    }

    private fun filterContainsNullOrEmpty(model: EpgChannelModel) = model.takeIf {
        // An empty title is rejected just like a null one, but id is only checked for null, so an
        // empty id still passes.
        model.id != null && !model.title.isNullOrEmpty()
    }
}
