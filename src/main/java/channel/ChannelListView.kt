/*
 * Defines the channel list screen, which offers featured, selected and query streams and shows
 * results, loading, empty state and errors.
 */
package channel

import jy.ErrorView
import pl.wp.qualano.data.entity.tv.ChannelCard
import com.hannesdorfmann.mosby.mvp.MvpView
import io.reactivex.Observable

interface ChannelListView : MvpView, ErrorView {

  fun showResults(results: List<ChannelCard>)
  val featuredChannel: Observable<ChannelCard>
  val searchQueries: Observable<CharSequence>
  fun showLoading()
  fun hideLoading()
  val selectedChannel: Observable<ChannelCard>
  fun showEmptyState()
}
