/*
 * Declares the reactive streams a channel list reads: the selected channels filter, the channel
 * list, and simple EPG entries.
 */
package app.channels3

import app.model.SimpleEpg
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.entity.ChannelsFilter
import reactive.Observable
import source.BaseSource

interface ChannelListSource : BaseSource {

    val channelsFilter: Observable<ChannelsFilter>

    val channels: Observable<List<Channel>>

    val simpleEpgs: Observable<List<SimpleEpg>>
}
