/*
 * Fetches the stations payload through the supplied Retrofit instance and returns it with only its
 * channel list reordered by position, while the model's copy carries every other field through
 * unchanged.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.epg_channel

import app.core.AbstractSpecificationFactory
import io.reactivex.Single
import pl.wp.qualano.data.rdp.repository.impl.retrofit.epg_tv_provider.model.EpgTvProvidersAndChannelsResultModel
import pl.wp.qualano.data.rdp.specification.base.epg_tv_provider.AllMelsaLixSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.RetrofitSpecification
import retrofit2.Retrofit
import retrofit2.http.GET

class AllMelsaLixRetrofitSpecification : AbstractSpecificationFactory(), AllMelsaLixSpecification,
    RetrofitSpecification {

    override fun getResults(retrofit: Retrofit): Single<EpgTvProvidersAndChannelsResultModel> {
        val channelsList = retrofit.create(AllEpgTvProvidersRetrofitSpecificationApiCall::class.java).getChannelsList()
        return channelsList.map {
            // The sort is stable and ascending, so positions 3, 1, 2 become 1, 2, 3, and equal
            // positions keep the server's order; a null list stays null.
            val sortedList = it.channels?.sortedBy { channel -> channel.position }
            it.copy(channels = sortedList)
        }
    }

    interface AllEpgTvProvidersRetrofitSpecificationApiCall {
        @GET("stations")
        fun getChannelsList(): Single<EpgTvProvidersAndChannelsResultModel>
    }
}
