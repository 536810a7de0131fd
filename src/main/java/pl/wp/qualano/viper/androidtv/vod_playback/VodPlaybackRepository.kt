/*
 * Contract for loading the details of one VOD, by id and type, as an Rx Single.
 */
package pl.wp.qualano.viper.androidtv.vod_playback

import pl.wp.qualano.data.entity.vod.GalverexVod
import io.reactivex.Single
import source.BaseSource

interface VodPlaybackRepository : BaseSource {
    fun getVodDetails(
        vodId: Int,
        type: GalverexVod.Type
    ): Single<GalverexVod>
}
