package app.epg3

import pl.wp.qualano.data.entity.EpgChannel
import pl.wp.qualano.data.entity.EpgProgram

/**
 * A search hit: a channel with its matching programmes, or one programme with its channel.
 */
sealed class EpgItem {
    abstract val channel: EpgChannel

    data class ChannelEpg(override val channel: EpgChannel, val epgPrograms: List<EpgProgram>) : EpgItem()

    data class ProgramEpg(override val channel: EpgChannel, val epgProgram: EpgProgram) : EpgItem()
}
