/*
 * Declares the user-input side of the live TV screen as Rx streams that a presenter subscribes to,
 * plus a few direct callbacks and display commands for category sections and scrolling. Error
 * display and swipe events come from the parent interfaces.
 */
package pl.wp.qualano.viper.androidtv.live_tv

import io.reactivex.subjects.PublishSubject
import app.home.cards.ChannelListSection
import jy.ErrorView
import views.SwipeEventSource
import pl.wp.qualano.data.entity.tv.ChannelCard
import com.hannesdorfmann.mosby.mvp.MvpView
import io.reactivex.Observable

interface LiveTvEvents : MvpView, ErrorView, SwipeEventSource {

    fun observeBackClicks(): Observable<Unit>

    fun observeChannelCardClicks(): Observable<ChannelCard>

    /**
     * A PublishSubject replays nothing, so a subscriber only sees clicks emitted after it
     * subscribes.
     */
    fun getChannelClickSubject(): PublishSubject<Unit>

    fun onPlayerClick()

    fun observeLoginClicks(): Observable<Unit>

    fun onLoginClick()

    fun observeRegisterClicks(): Observable<Unit>

    fun observeFavouritesClicks(): Observable<Unit>

    fun observeFavouritesVisible(): Observable<Boolean>

    fun observePackageClicks(): Observable<Unit>

    fun observeEpgClicks(): Observable<Unit>

    fun updateCategoryTypes(types: List<ChannelListSection>)

    fun scrollToPosition(position: Int)
}
