/*
 * Subclasses pass a layout id and a factory. onCreateViewHolder inflates that layout and hands the
 * view to the factory, and the holder's bind and unbind follow each bind and recycle.
 */
package buypackage

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import pl.wp.qualano.util.inflateView
import viewholder.BaseViewHolder

// Adapter for a section that always shows exactly one view holder
abstract class SectionAdapter<H>(
  val viewHolderFactory: SectionViewHolderFactory<H>,
  val sectionLayoutId: Int
) : RecyclerView.Adapter<H>() where H : BaseViewHolder<*, *> {
  init {
    setHasStableIds(true)
  }

  override fun getItemCount(): Int = 1

  override fun onBindViewHolder(holder: H, position: Int) {
    holder.bind()
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): H {
    return viewHolderFactory.create(parent.inflateView(sectionLayoutId))
  }

  override fun onViewRecycled(holder: H) {
    holder.unbind()
  }

  /**
   * Each section's factory receives the inflated item view before it is bound and returns the
   * holder.
   */
  interface SectionViewHolderFactory<H : RecyclerView.ViewHolder> {
    fun create(itemView: View): H
  }
}
