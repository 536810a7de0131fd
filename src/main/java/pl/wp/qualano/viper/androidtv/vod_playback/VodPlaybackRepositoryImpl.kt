/*
 * Implements VodPlaybackRepository by passing the id and type straight to GetAtvVodDetailsUseCase
 * and returning its Single unchanged.
 */
package pl.wp.qualano.viper.androidtv.vod_playback

import app.ui2.BaseInteractor
import pl.wp.qualano.data.entity.vod.GalverexVod
import pl.wp.qualano.viper.androidtv._util.usecase.GetAtvVodDetailsUseCase
import io.reactivex.Single

class VodPlaybackRepositoryImpl(private val getAtvVodDetails: GetAtvVodDetailsUseCase) : BaseInteractor(), VodPlaybackRepository {
    override fun getVodDetails(vodId: Int, type: GalverexVod.Type): Single<GalverexVod> {
        return getAtvVodDetails.getVodDetails(vodId, type)
    }
}
