/*
 * Declares the operations the VoD details screen needs, each as an RxJava Single: loading a VoD by
 * id and type, then its actions, seasons, user availability and channel packages.
 */
package app.vod.details

import source.BaseSource
import io.reactivex.Single
import pl.wp.qualano.data.entity.ChannelPackage
import pl.wp.qualano.data.entity.vod.GalverexVod
import pl.wp.qualano.viper.androidtv.vod_details.VodDetailsAction
import app.home.cards.SeasonWithEpisodeCards

interface VodDetailsInteractor : BaseSource {

    fun getPackages(vod: GalverexVod): Single<List<ChannelPackage>>

    fun getSeasons(serial: GalverexVod): Single<List<SeasonWithEpisodeCards>>

    fun isAvailableForUser(vod: GalverexVod): Single<Boolean>

    fun getVod(vodId: Int, type: GalverexVod.Type): Single<GalverexVod>

    fun getVodActions(vod: GalverexVod): Single<List<VodDetailsAction>>

}
