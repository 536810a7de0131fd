/*
 * Reads Channel entities from ChannelDbModel rows through BaseDBFlowRepository, supplying both
 * mappers and a query that fetches results on the IO scheduler.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.channel

import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.rdp.repository.base.dbflow.BaseDBFlowRepository
import pl.wp.qualano.data.rdp.repository.impl.dbflow.channel.mapper.ChannelDbModelToChannelMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.channel.mapper.ChannelToChannelDbModelMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.channel.model.ChannelDbModel
import pl.wp.qualano.data.rdp.specification.base.Specification
import pl.wp.qualano.data.rdp.specification.impl.dbflow.DBFlowSpecification

import io.reactivex.schedulers.Schedulers

import io.reactivex.Observable
import io.reactivex.Single

class DBFlowChannelRepository : BaseDBFlowRepository<ChannelDbModel, Channel>(ChannelDbModel::class) {

    /**
     * query maps each emitted result through this mapper's mapOrSkip.
     */
    override val modelToEntityMapper = ChannelDbModelToChannelMapper()

    override val entityToModelMapper = ChannelToChannelDbModelMapper()

    override fun query(specification: Specification): Observable<List<Channel>> =
        Single.just(Unit)
            .subscribeOn(Schedulers.io())
            .flatMapObservable { (specification as DBFlowSpecification<ChannelDbModel>).results }
            .map(modelToEntityMapper::mapOrSkip)
}
