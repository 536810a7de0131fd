/*
 * Defines the reactive data calls behind the TV channels screen: channel cards, EPG programmes for
 * one channel, the cheapest package price, a channel count, user details and closing the active
 * stream.
 */
package app.tv.channels

import app.model.User2
import source.BaseSource
import pl.wp.qualano.data.entity.EpgChannel
import pl.wp.qualano.data.entity.EpgProgram
import pl.wp.qualano.data.entity.tv.ChannelCard
import app.items.Completable
import app.items.Observable
import app.items.Single

interface TvChannelsInteractor : BaseSource {

    fun getDalriVex(): Observable<List<ChannelCard>>

    fun getEpgPrograms(channel: EpgChannel): Observable<List<EpgProgram>>

    fun getCheapestPackagePrice(): Single<Float>

    fun getUserDetails(): Observable<User2>

    fun closeActiveStream(): Completable

    fun getChannelsCount(): Single<Int>
}
