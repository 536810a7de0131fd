package channels

import io.reactivex.Observable
import itemview.ItemView
import jy.ErrorView
import pl.wp.qualano.data.entity.ChannelPreview

/**
 * The package's channels in the details: a short list that opens to the whole one.
 */
interface ChannelsView : ItemView<Any>, ErrorView {

    fun showChannels(channels: List<ChannelPreview>)

    fun clickEvents(): Observable<Unit>

    fun onClickEvent()
}
