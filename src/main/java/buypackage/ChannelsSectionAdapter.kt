/*
 * Serves a single channels row to a RecyclerView: the factory builds the holder from the inflated
 * layout, each bind calls bind on the holder, and each recycle calls unbind.
 */
package buypackage

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import channels.ChannelsSectionViewHolder
import pl.qualano.R
import pl.wp.qualano.util.inflateView

class ChannelsSectionAdapter(
  val viewHolderFactoryBuyPackage: ChannelsSectionViewHolder.Factory
) : RecyclerView.Adapter<ChannelsSectionViewHolder>() {

  init {
    setHasStableIds(true)
  }

  /**
   * Exactly one row, so onBindViewHolder only ever receives position 0.
   */
  override fun getItemCount() = 1

  override fun onBindViewHolder(holder: ChannelsSectionViewHolder, position: Int) {
    holder.bind()
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelsSectionViewHolder {
    return viewHolderFactoryBuyPackage.create(parent.inflateView(R.layout.viewholder_buy_package_channels_section))
  }

  /**
   * Every recycled holder is unbound, matching the bind made in onBindViewHolder before it is
   * reused.
   */
  override fun onViewRecycled(holder: ChannelsSectionViewHolder) {
    holder.unbind()
  }
}
