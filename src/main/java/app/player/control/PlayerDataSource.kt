/*
 * Declares the data a player needs: settings, the channel list and a channel's first program.
 */
package app.player.control

import source.BaseSource
import pl.wp.qualano.data.entity.Channel
import app.model.Program
import app.model.Settings2
import io.reactivex.Observable

interface PlayerDataSource : BaseSource {
    val settings: Observable<Settings2>

    val channels: Observable<List<Channel>>

    fun getFirstProgram(channel: Channel): Observable<Program>
}
