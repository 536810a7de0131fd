package pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_channel

import pl.wp.qualano.data.entity.EpgChannel
import pl.wp.qualano.data.rdp.repository.base.dbflow.BaseDBFlowRepository
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_channel.mapper.EpgChannelDbModelToEpgChannelMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_channel.mapper.EpgChannelToEpgChannelDbModelMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_channel.model.EpgChannelDbModel
import xk.x_2

class DBFlowEpgChannelRepository : BaseDBFlowRepository<EpgChannelDbModel, EpgChannel>(
        EpgChannelDbModel::class
) {

    override val modelToEntityMapper = EpgChannelDbModelToEpgChannelMapper()
    override val entityToModelMapper = EpgChannelToEpgChannelDbModelMapper()

    /**
     * Overrides the base clear for EpgChannelDbModel rows only.
     */
    override fun clear(): xk.a_2 {
        return x_2.A(Unit)
                .D(ll.a_2.a())
                .t { ff.a_2.a(df.a_2.a(EpgChannelDbModel::class)).b() }
                .z()
    }
}
