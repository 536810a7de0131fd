/*
 * Creates an EpgProgramListFragment with its channel id and day offset stored as Bundle arguments.
 * The optional initial DateTime is stored as a Serializable only when it is non-null, so its key
 * is absent otherwise.
 */
package epg

import android.os.Bundle
import org.joda.time.DateTime
import pl.wp.qualano.viper.epg_program_list.EpgProgramListFragment

class EpgProgramListFragmentFactory {

    fun newInstance(epgChannelId: Int, offsetFromTodayInDays: Int, initialDateTime: DateTime?) : EpgProgramListFragment {
        val fragment = EpgProgramListFragment()
        val arguments = Bundle().apply {
            putInt("EPG_CHANNEL_ID_EXTRA", epgChannelId)
            putInt("OFFSET_FROM_TODAY_EXTRA", offsetFromTodayInDays)
            initialDateTime?.let { putSerializable("INITIAL_TIME_EXTRA", it) }
        }
        fragment.arguments = arguments
        return fragment
    }
}
