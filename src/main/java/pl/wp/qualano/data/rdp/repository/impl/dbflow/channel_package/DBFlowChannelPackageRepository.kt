/*
 * Stores ChannelPackage entities through DBFlow as ChannelPackageDbModel rows. The two mappers
 * convert in each direction, while BaseDBFlowRepository supplies the shared repository logic.
 * clear empties the package, payment plan and channel preview tables one after another on the IO
 * scheduler and reports completion on the Android main thread.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.channel_package

import com.raizlabs.android.dbflow.kotlinextensions.delete
import com.raizlabs.android.dbflow.rx2.kotlinextensions.rx
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import pl.wp.qualano.data.entity.ChannelPackage
import pl.wp.qualano.data.rdp.repository.base.dbflow.BaseDBFlowRepository
import pl.wp.qualano.data.rdp.repository.impl.dbflow.channel_package.mapper.ChannelPackageDbModelToChannelPackageMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.channel_package.mapper.ChannelPackageToChannelPackageDbModelMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.channel_package.model.ChannelPackageDbModel
import pl.wp.qualano.data.rdp.repository.impl.dbflow.channel_package.model.ChannelPreviewDbModel
import pl.wp.qualano.data.rdp.repository.impl.dbflow.channel_package.model.PaymentPlanDbModel

class DBFlowChannelPackageRepository : BaseDBFlowRepository<ChannelPackageDbModel, ChannelPackage>(ChannelPackageDbModel::class) {

    override val entityToModelMapper = ChannelPackageToChannelPackageDbModelMapper()

    override val modelToEntityMapper = ChannelPackageDbModelToChannelPackageMapper()

    /**
     * The deletes run in sequence, because each flatMap starts only after the previous delete
     * emits its row count. If one delete fails, the later tables stay uncleared and the error
     * reaches the subscriber.
     */
    override fun clear(): Completable {
        // Starting from a trivial Single puts the deletes inside the chain, so subscribeOn can
        // move them to the IO thread.
        return Single.just(Unit)
                .subscribeOn(Schedulers.io())
                .flatMap { _ -> delete(ChannelPackageDbModel::class).rx().executeUpdateDelete() }
                .flatMap { _ -> delete(PaymentPlanDbModel::class).rx().executeUpdateDelete() }
                .flatMap { _ -> delete(ChannelPreviewDbModel::class).rx().executeUpdateDelete() }
                .ignoreElement()
                .observeOn(AndroidSchedulers.mainThread())!!
    }
}
