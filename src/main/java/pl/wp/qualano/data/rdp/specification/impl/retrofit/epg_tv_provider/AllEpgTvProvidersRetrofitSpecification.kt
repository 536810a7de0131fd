/*
 * Fetches the same stations payload as the channel variant but reorders only its provider list by
 * position, leaving channels as returned. Nothing is sent until the returned Single is subscribed,
 * and the sort runs in its map once the response arrives.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.epg_tv_provider

import app.core.AbstractSpecificationFactory
import io.reactivex.Single
import pl.wp.qualano.data.rdp.repository.impl.retrofit.epg_tv_provider.model.EpgTvProvidersAndChannelsResultModel
import pl.wp.qualano.data.rdp.specification.base.epg_tv_provider.AllEpgTvProvidersSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.RetrofitSpecification
import retrofit2.Retrofit
import retrofit2.http.GET

class AllEpgTvProvidersRetrofitSpecification : AbstractSpecificationFactory(), AllEpgTvProvidersSpecification,
    RetrofitSpecification {

    override fun getResults(retrofit: Retrofit): Single<EpgTvProvidersAndChannelsResultModel> {
        val providersList = retrofit.create(AllEpgTvProvidersRetrofitSpecificationApiCall::class.java).getProvidersList()
        return providersList.map {
            // The sort is stable and ascending, so ties keep the server's order, and a null
            // providers list stays null in the copy.
            val sortedList = it.providers?.sortedBy { provider -> provider.position }
            it.copy(providers = sortedList)
        }
    }

    interface AllEpgTvProvidersRetrofitSpecificationApiCall {
        @GET("stations")
        fun getProvidersList(): Single<EpgTvProvidersAndChannelsResultModel>
    }
}
