/*
 * Turns stored EPG channel rows into EpgChannel entities and returns null for rows that have no
 * title.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_channel.mapper

import pl.wp.qualano.data.entity.EpgChannel
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_channel.model.EpgChannelDbModel

class EpgChannelDbModelToEpgChannelMapper : BaseMapper<EpgChannelDbModel, EpgChannel>() {

    /**
     * Passes the model through when title is set and gives null otherwise; an empty title still
     * passes, since only null is checked.
     */
    private fun filterContainsNullOrEmpty(model: EpgChannelDbModel): EpgChannelDbModel? {
        return if (model.title == null) null else model
    }

    override fun mapOrReturnNull(from: EpgChannelDbModel): EpgChannel? {
        // This runs before the title check, so it is called for every row, including rows that end
        // up mapped to null.
        from.loadIsOwned()
        // A null result here tells the caller to skip the row.
        return if (filterContainsNullOrEmpty(from) == null) {
            null
        } else {
            // The earlier check makes title!! safe here; a null position becomes Int.MAX_VALUE, so
            // an unpositioned channel gets the largest possible position value.
            EpgChannel(
                    id = from.id,
                    pilotId = from.pilotId,
                    title = from.title!!,
                    lang = from.lang,
                    img = from.img,
                    icon = from.icon,
                    isOwned = from.isOwned,
                    position = from.position ?: Int.MAX_VALUE
            )
        }
    }
}
