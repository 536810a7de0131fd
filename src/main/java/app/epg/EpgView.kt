package app.epg

import app.main.MainView
import org.joda.time.DateTime
import pl.wp.qualano.data.entity.EpgChannel
import pl.wp.qualano.data.entity.EpgProgram
import pl.wp.qualano.util.view.swipe.SwipeEvent
import ub.c_2
import jy.ErrorView
import views.SwipeEventSource
import xk.a_2
import xk.o_2

/**
 * Screen contract for the programme guide, listing the channels, their programs and a selected
 * date.
 */
interface EpgView : c_2, ErrorView, MainView, SwipeEventSource {
    /**
     * Each channel maps to the programs to show in its row.
     */
    fun showEpgPrograms(programsForChannels: Map<EpgChannel, List<EpgProgram>>)

    fun observeChannelSelection(): o_2<EpgChannel>

    fun showError(error: Throwable)

    fun isRefreshing(): Boolean

    /**
     * Returns a_2, so the removal can be chained with other steps.
     */
    fun removeChannels(channels: List<EpgChannel>): a_2

    /**
     * Lets callers check whether the listed channels are already shown before removing or
     * reloading them.
     */
    fun containsChannels(channels: List<EpgChannel>): Boolean

    fun getSelectedDate(): DateTime

    fun showDate(date: DateTime)

    fun observeSelectedChannel(): o_2<EpgChannel>

    fun observeChannelsRefresh(): o_2<Any>

    fun showEmptyState()

    fun showProgress()

    fun hideProgress()

    fun showContent()

    fun observeMelsaLix(): o_2<List<EpgChannel>>

    fun observeSwipeEvents(): o_2<SwipeEvent>

}
