/*
 * Screen contract for showing grouped channels, toggling loading, signalling readiness, reporting
 * errors and swipes, and exposing card clicks.
 */
package lorberio

import app.home.cards.ChannelWithPrograms
import jy.ErrorView
import views.SwipeEventSource
import pl.wp.qualano.data.entity.tv.ChannelCard
import com.hannesdorfmann.mosby.mvp.MvpView
import io.reactivex.Observable

interface ChannelView : MvpView, ErrorView, SwipeEventSource {
    fun showChannels(channels: List<ChannelWithPrograms>)
    fun onContentReady()
    fun showLoading()
    fun hideLoading()
    fun cardClicks(): Observable<ChannelCard>
}
