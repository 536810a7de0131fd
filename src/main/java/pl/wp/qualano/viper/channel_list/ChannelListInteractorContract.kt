package pl.wp.qualano.viper.channel_list

import app.model.SimpleEpg
import io.reactivex.Observable
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.entity.ChannelsFilter
import source.BaseSource

/**
 * What the channel list reads: the user's channels, their current programmes and the chosen filter.
 */
interface ChannelListInteractorContract : BaseSource {
    val channels: Observable<List<Channel>>
    val epgs: Observable<List<SimpleEpg>>
    val selectedChannelsFilter: Observable<ChannelsFilter>
}
