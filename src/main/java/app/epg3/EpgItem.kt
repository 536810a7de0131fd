package app.epg3

import pl.wp.qualano.data.entity.EpgChannel
import pl.wp.qualano.data.entity.EpgProgram

/**
 * A search hit: a programme on its channel, or a channel with the programmes found on it.
 */
sealed class EpgItem {
    abstract val channel: EpgChannel

    data class ProgramEpg(override val channel: EpgChannel, val epgProgram: EpgProgram) : EpgItem()

    data class ChannelEpg(override val channel: EpgChannel, val epgPrograms: List<EpgProgram>) : EpgItem()
}
