/*
 * Data source for the VOD list: a one-shot list of sections for a category slug and an ongoing
 * stream of available TVODs.
 */
package pl.wp.qualano.viper.androidtv.vod_list

import io.reactivex.Observable
import io.reactivex.Single
import pl.wp.qualano.data.entity.vod.GalverexSection
import source.BaseSource
import app.tornetro.AvailableTvod

interface VodListInteractor : BaseSource {
    fun getSections(slug: String): Single<List<GalverexSection>>
    fun getAvailableTvods(): Observable<List<AvailableTvod>>
}
