package pl.wp.qualano.viper.androidtv.live_tv

import io.reactivex.subjects.PublishSubject
import app.home.cards.ChannelListSection
import jy.ErrorView
import views.SwipeEventSource
import pl.wp.qualano.data.entity.tv.ChannelCard
import com.hannesdorfmann.mosby.mvp.MvpView
import io.reactivex.Observable as o_2

interface LiveTvEvents : MvpView, ErrorView, SwipeEventSource {

    fun observeBackClicks(): o_2<Unit>

    fun observeChannelCardClicks(): o_2<ChannelCard>

    /**
     * Subject for channel clicks. Callers can push events into it directly as well as observe it.
     */
    fun getChannelClickSubject(): PublishSubject<Unit>

    fun onPlayerClick()

    fun observeLoginClicks(): o_2<Unit>

    fun onLoginClick()

    fun observeRegisterClicks(): o_2<Unit>

    fun observeFavouritesClicks(): o_2<Unit>

    /**
     * Emits true or false as the favourites row shows or hides.
     */
    fun observeFavouritesVisible(): o_2<Boolean>

    fun observePackageClicks(): o_2<Unit>

    fun observeEpgClicks(): o_2<Unit>

    /**
     * Replaces the section order the view displays. Positions passed to scrollToPosition refer to
     * this order.
     */
    fun updateCategoryTypes(types: List<ChannelListSection>)

    fun scrollToPosition(position: Int)
}
