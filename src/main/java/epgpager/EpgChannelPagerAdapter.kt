/*
 * Builds one programme list fragment per DayItem, passing the channel id, that day's offset in
 * days and the initial time.
 */
package epgpager

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import epg.EpgProgramListFragmentFactory
import org.joda.time.DateTime
import pl.qualano.R
import pl.wp.qualano.data.entity.DayItem

/**
 * One programme list page per DayItem of a channel's guide, titled from epg_channel_days.
 */
class EpgChannelPagerAdapter(
    context: Context,
    private val channelId: Int,
    private val initialDateTime: DateTime?,
    fragmentManager: FragmentManager
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Titles are read by position, so the string array needs at least as many entries as there are
     * DayItem values, in the same order.
     */
    private val titles = context.resources.getStringArray(R.array.epg_channel_days)

    override fun getCount() = DayItem.values().size

    override fun getItem(position: Int): Fragment =
        EpgProgramListFragmentFactory().newInstance(channelId, DayItem.values()[position].offsetInDays, initialDateTime)

    fun getTabTitle(position: Int): String = titles[position]
}
