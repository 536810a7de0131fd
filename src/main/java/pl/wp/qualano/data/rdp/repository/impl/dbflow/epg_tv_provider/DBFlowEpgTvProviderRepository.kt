/*
 * Stores EPG TV providers through DBFlow, with storage operations inherited from
 * BaseDBFlowRepository and the two mappers converting between the provider entity and its database
 * model. Clearing runs on the io scheduler, first deleting all provider rows and then all rows of
 * EpgTvProviderDbModel_EpgChannelDbModel, and it completes once both deletes finish.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_tv_provider

import app.model.EpgTvProvider
import com.raizlabs.android.dbflow.kotlinextensions.delete
import com.raizlabs.android.dbflow.rx2.kotlinextensions.rx
import io.reactivex.schedulers.Schedulers
import pl.wp.qualano.data.rdp.repository.base.dbflow.BaseDBFlowRepository
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_tv_provider.mapper.EpgTvProviderDbModelToEpgTvProviderMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_tv_provider.mapper.EpgTvProviderToEpgTvProviderDbModelMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_tv_provider.model.EpgTvProviderDbModel
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_tv_provider.model.EpgTvProviderDbModel_EpgChannelDbModel
import io.reactivex.Single
import io.reactivex.Completable

class DBFlowEpgTvProviderRepository : BaseDBFlowRepository<EpgTvProviderDbModel, EpgTvProvider>(EpgTvProviderDbModel::class) {

	override val entityToModelMapper = EpgTvProviderToEpgTvProviderDbModelMapper()

	override val modelToEntityMapper = EpgTvProviderDbModelToEpgTvProviderMapper()


	/**
	 * Single.just(Unit) only starts the chain, so that subscribeOn moves both deletes off the
	 * caller's thread; ignoreElement discards the counts of deleted rows.
	 */
	override fun clear(): Completable = Single.just(Unit)
		.subscribeOn(Schedulers.io())
		.flatMap {
			delete(EpgTvProviderDbModel::class).rx().executeUpdateDelete()
		}
		.flatMap {
			// Runs only after the provider delete succeeds, so if that delete fails, this table is
			// left untouched.
			delete(EpgTvProviderDbModel_EpgChannelDbModel::class).rx().executeUpdateDelete()
		}
		.ignoreElement()
}
