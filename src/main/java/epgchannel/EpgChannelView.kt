/*
 * Contract the presenter reads from and drives: input values and event streams, plus commands to
 * select a day and show the loaded channel.
 */
package epgchannel

import io.reactivex.Observable
import com.hannesdorfmann.mosby.mvp.MvpView
import org.joda.time.DateTime
import pl.wp.qualano.data.entity.DayItem
import pl.wp.qualano.data.entity.EpgChannel
import jy.ErrorView
import views.SwipeEventSource

interface EpgChannelView : MvpView, ErrorView, SwipeEventSource {

    val initialDateTime: DateTime
    val dayChangeEvents: Observable<Unit>
    val dayItems: Observable<DayItem>

    val channelId: Int

    /**
     * Zero means today and negative values mean past days.
     */
    fun selectDay(offsetFromCurrentDay: Int)

    fun showEpgChannel(epgChannel: EpgChannel)
}
