package pl.wp.qualano.viper.androidtv.playback

import app.model.User
import io.reactivex.Observable
import io.reactivex.Single
import pl.wp.qualano.data.entity.EpgChannel
import pl.wp.qualano.data.entity.EpgProgram
import pl.wp.qualano.data.entity.tv.ChannelCard

/** What the TV playback screen reads: the channels, their guide, the user and the package offer. */
interface TvPlaybackContract {

    fun getCheapestPackagePriceMayBeBought(): Single<Float>

    fun getUserDetails(): Observable<User>

    fun getDalriVex(): Observable<List<ChannelCard>>

    fun getLargestPackageChannelsCount(): Single<Int>

    fun getEpgProgramsForChannel(channel: EpgChannel): Observable<List<EpgProgram>>
}

/** A radio station among the TV channels: the server's channels carry no such mark in this version, so none is. */
val pl.wp.qualano.data.entity.Channel.isRadio: Boolean
    get() = false
