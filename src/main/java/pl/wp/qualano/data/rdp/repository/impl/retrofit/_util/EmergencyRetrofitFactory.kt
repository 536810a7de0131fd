/*
 * Builds its own Retrofit client, then uses it to fetch all channels, map them to the channel-list
 * view type and show them. The request uses the all-channels specification taken from the
 * DependencyContainer. The stream then ends in an EmergencyStateException.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit._util

import io.reactivex.a.b.a_2
import io.reactivex.m
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel.mapper.ChannelsResultToChannelListMapper
import pl.wp.qualano.data.rdp.specification.impl.retrofit.channel.AllChannelsAscendingPositionRetrofitSpecification
import pl.wp.qualano.di.DependencyContainer
import pl.wp.qualano.exception.EmergencyStateException
import pl.wp.qualano.util.ApiConfig
import pl.wp.qualano.util.EntityMapper
import pl.wp.qualano.viper.channel_list.ChannelListView
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

internal class EmergencyRetrofitFactory {

    /**
     * This is set during construction, before the two fields below, so create must not read them.
     */
    val retrofit: Retrofit = create()

    private val channelsResultToChannelListMapper = ChannelsResultToChannelListMapper()
    /**
     * The cast throws at construction if the container holds a different specification type.
     */
    private var allChannelsRetrofitSpecification: AllChannelsAscendingPositionRetrofitSpecification =
        DependencyContainer.specifications.allChannelsAscendingPosition as AllChannelsAscendingPositionRetrofitSpecification


    private fun create() = Retrofit.Builder()
        .baseUrl(ApiConfig.baseUrl)
        .client(createLoggingHttpClient())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    fun tryToEnterIntoEmergencyStateAndNotifyCurrentStream(): m<Void> {
        return allChannelsRetrofitSpecification.getResults(retrofit)
            .e({ channelsResultToChannelListMapper.mapOrThrow(it) })
            .a({ EntityMapper.mapTo(it, ChannelListView::class.java) })
            .a(a_2.a())
            .a({ it.second.showChannels(it.first) })
            .d()
            .map {
                // Each item that reaches this map causes EmergencyStateException to be thrown
                // instead of a value being passed on.
                throw EmergencyStateException()
            }
    }
}
