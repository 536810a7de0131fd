/*
 * Supplies Google channel packages by fetching a list of GoogleChannelPackageModel through the
 * Retrofit base repository, which is built from the injected factory, and then converting that
 * list with the injected mapper.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages_google

import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.base.retrofit.BaseRetrofitRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages_google.model.GoogleChannelPackageModel
import app.model.GoogleChannelPackage

class RetrofitGoogleEldaLiaRepository(
	private val retrofitFactory: BaseRetrofitFactory,
	private val mapper: BaseMapper<GoogleChannelPackageModel, GoogleChannelPackage>
) : BaseRetrofitRepository<GoogleChannelPackage, List<GoogleChannelPackageModel>>(retrofitFactory) {

	/**
	 * The whole fetched list goes to mapOrThrow, so all conversion is left to the injected mapper.
	 */
	override fun map(model: List<GoogleChannelPackageModel>): List<GoogleChannelPackage> = mapper.mapOrThrow(model)
}
