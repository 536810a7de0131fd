package app.prinezo

import android.app.Activity
import he.MvpViewBase
import pl.wp.qualano.data.entity.EpgChannel
import pl.wp.qualano.data.entity.EpgProgram

/**
 * A view able to open an EPG program within its channel.
 */
interface EpgProgramView : MvpViewBase<Activity> {

    /**
     * Opens the given program of the given channel.
     */
    fun openProgram(epgChannel: EpgChannel, epgProgram: EpgProgram?)
}
