package pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_channel

import io.reactivex.schedulers.Schedulers
import pl.wp.qualano.data.entity.EpgChannel
import pl.wp.qualano.data.rdp.repository.base.dbflow.BaseDBFlowRepository
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_channel.mapper.EpgChannelDbModelToEpgChannelMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_channel.mapper.EpgChannelToEpgChannelDbModelMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_channel.model.EpgChannelDbModel
import io.reactivex.Single

class DBFlowEpgChannelRepository : BaseDBFlowRepository<EpgChannelDbModel, EpgChannel>(
        EpgChannelDbModel::class
) {

    override val modelToEntityMapper = EpgChannelDbModelToEpgChannelMapper()
    override val entityToModelMapper = EpgChannelToEpgChannelDbModelMapper()

    /**
     * Overrides the base clear for EpgChannelDbModel rows only.
     */
    override fun clear(): xk.a_2 {
        return Single.just(Unit)
                .D(Schedulers.computation())
                .t { ff.a_2.a(df.a_2.a(EpgChannelDbModel::class)).b() }
                .z()
    }
}
