/*
 * Defines the contract between the VoD details screen and its presenter. The screen exposes input
 * streams for the id, type, clicks and selections, and offers display methods that the presenter
 * calls on the main thread.
 */
package app.vod.details

import io.reactivex.Observable
import jy.ErrorView
import views.SwipeEventSource
import pl.wp.qualano.data.entity.ChannelPackage
import pl.wp.qualano.data.entity.vod.GalverexVod
import pl.wp.qualano.viper.androidtv.vod_details.VodDetailsAction
import com.hannesdorfmann.mosby.mvp.MvpView
import app.home.cards.SeasonWithEpisodeCards

interface VodDetailsView : MvpView, ErrorView, SwipeEventSource {

    fun showSeasons(seasons: List<SeasonWithEpisodeCards>)

    fun hideLoading()

    fun showVodActions(vodActions: List<VodDetailsAction>)

    /**
     * The presenter combines this with vodTypeStream, so a VoD loads only after both streams have
     * emitted, and loads again whenever either emits.
     */
    fun vodIdStream(): Observable<Int>

    fun vodTypeStream(): Observable<GalverexVod.Type>

    fun playClicks(): Observable<Unit>

    fun showLoading()

    fun hideLoadingAfterComplete()

    fun packageSelections(): Observable<ChannelPackage>

    fun vodSelections(): Observable<GalverexVod>

    fun backClicks(): Observable<Unit>

    fun retryClicks(): Observable<Unit>

    fun showPackages(eldaLia: List<ChannelPackage>)

    fun showVodInfo(vod: GalverexVod)

    fun closeScreen()

}
