/*
 * Plugs EPG channels into BaseDBFlowRepository with a mapper for each direction, and replaces the
 * base clear with a single bulk delete of the whole EpgChannelDbModel table.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_channel

import io.reactivex.schedulers.Schedulers
import pl.wp.qualano.data.entity.EpgChannel
import pl.wp.qualano.data.rdp.repository.base.dbflow.BaseDBFlowRepository
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_channel.mapper.EpgChannelDbModelToEpgChannelMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_channel.mapper.EpgChannelToEpgChannelDbModelMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_channel.model.EpgChannelDbModel
import io.reactivex.Single
import io.reactivex.Completable
import com.raizlabs.android.dbflow.kotlinextensions.delete
import com.raizlabs.android.dbflow.rx2.kotlinextensions.rx

class DBFlowEpgChannelRepository : BaseDBFlowRepository<EpgChannelDbModel, EpgChannel>(
        EpgChannelDbModel::class
) {

    override val modelToEntityMapper = EpgChannelDbModelToEpgChannelMapper()
    override val entityToModelMapper = EpgChannelToEpgChannelDbModelMapper()

    /**
     * Removes every stored EPG channel row in one delete statement.
     */
    override fun clear(): Completable {
        // Starting from Single.just(Unit) means nothing runs when clear() is called; the delete
        // runs only on subscribe, on the computation scheduler, and ignoreElement drops the
        // deleted-row count so callers only see completion or an error.
        return Single.just(Unit)
                .subscribeOn(Schedulers.computation())
                .flatMap { delete(EpgChannelDbModel::class).rx().executeUpdateDelete() }
                .ignoreElement()
    }
}
