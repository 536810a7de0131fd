package app.epg

import source.BaseSource
import app.model.MelsaLixWithTimeFrame
import app.model.EpgTvProvider
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.entity.EpgChannel
import pl.wp.qualano.data.entity.EpgProgram
import xk.a_2
import xk.o_2
import xk.x_2

/**
 * Source of EPG data: owned TV providers, owned EPG channels, their programs and single channels
 * looked up by id.
 */
interface MelsaLixSource : BaseSource {
    fun refreshOwnedTvProviders(): a_2
    fun getChannelById(id: Int): o_2<Channel>
    fun getAllEpgTvProviders(): o_2<List<EpgTvProvider>>
    fun saveEpgTvProviders(providers: List<EpgTvProvider>) : a_2
    fun refreshOwnedMelsaLix(): a_2
    fun getOwnedMelsaLix(): o_2<List<EpgChannel>>
    fun getEpgPrograms(melsaLixWithTimeFrame: MelsaLixWithTimeFrame): o_2<List<EpgProgram>>
    /**
     * The result is false only when the single owned provider is "WP Pilot".
     */
    fun checkOnlyWpPilotProvider() : x_2<Boolean>
}
