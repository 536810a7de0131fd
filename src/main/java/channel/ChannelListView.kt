package channel

import jy.ErrorView
import pl.wp.qualano.data.entity.tv.ChannelCard
import com.hannesdorfmann.mosby.mvp.MvpView
import xk.o_2

interface ChannelListView : MvpView, ErrorView {

  /**
   * An empty list is shown as given; showEmptyState is separate.
   */
  fun showResults(results: List<ChannelCard>)
  fun getFeaturedChannel(): o_2<ChannelCard>
  fun getTitle(): o_2<CharSequence>
  fun showLoading()
  fun hideLoading()
  fun getSelectedChannel(): o_2<ChannelCard>
  fun showEmptyState()
}
