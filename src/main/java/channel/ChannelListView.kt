package channel

import jy.ErrorView
import pl.wp.qualano.data.entity.tv.ChannelCard
import com.hannesdorfmann.mosby.mvp.MvpView
import io.reactivex.Observable as o_2

interface ChannelListView : MvpView, ErrorView {

  /**
   * An empty list is shown as given; showEmptyState is separate.
   */
  fun showResults(results: List<ChannelCard>)
  val featuredChannel: o_2<ChannelCard>
  val searchQueries: o_2<CharSequence>
  fun showLoading()
  fun hideLoading()
  val selectedChannel: o_2<ChannelCard>
  fun showEmptyState()
}
