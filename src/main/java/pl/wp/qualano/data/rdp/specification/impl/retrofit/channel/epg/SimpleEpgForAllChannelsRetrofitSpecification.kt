/*
 * Fetches the programme guide for every channel from channels.json and removes repeated channel
 * entries. getResults builds the Retrofit proxy, and the map step runs on the parsed response once
 * the Single emits.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.channel.epg

import app.core.AbstractSpecificationFactory
import pl.wp.qualano.data.rdp.repository.impl.retrofit.epg.model.SimpleEpgResultModel
import pl.wp.qualano.data.rdp.specification.base.channel.epg.SimpleEpgForAllChannelsSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.RetrofitSpecification
import io.reactivex.Single
import retrofit2.Retrofit
import retrofit2.http.GET

class SimpleEpgForAllChannelsRetrofitSpecification :
    AbstractSpecificationFactory(),
    SimpleEpgForAllChannelsSpecification,
    RetrofitSpecification {

    override fun getResults(retrofit: Retrofit): Single<SimpleEpgResultModel> = retrofit
        .create(SimpleEpgForAllChannelsRetrofitSpecificationApiCall::class.java)
        .getSimpleEpgForAllChannels()
        .map { model ->
            // keep only the first entry per channel
            val uniqueResults = model.epgs?.distinctBy { it?.channelId }

            model.copy(epgs = uniqueResults)
        }

    interface SimpleEpgForAllChannelsRetrofitSpecificationApiCall {

        @GET("channels.json")
        fun getSimpleEpgForAllChannels(): Single<SimpleEpgResultModel>
    }

}
