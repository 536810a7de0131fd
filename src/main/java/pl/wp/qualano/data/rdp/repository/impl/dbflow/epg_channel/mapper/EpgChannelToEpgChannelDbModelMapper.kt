/*
 * Turns an EpgChannel entity into its DBFlow row before it is stored.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_channel.mapper

import pl.wp.qualano.data.entity.EpgChannel
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_channel.model.EpgChannelDbModel

class EpgChannelToEpgChannelDbModelMapper : BaseMapper<EpgChannel, EpgChannelDbModel>() {
    /**
     * Copies every field, position included, as it is, and never returns null, so every entity
     * yields a row.
     */
    override fun mapOrReturnNull(from: EpgChannel): EpgChannelDbModel {
        return EpgChannelDbModel(
                id = from.id,
                pilotId = from.pilotId,
                title = from.title,
                lang = from.lang,
                img = from.img,
                icon = from.icon,
                isOwned = from.isOwned,
                position = from.position
        )
    }
}
