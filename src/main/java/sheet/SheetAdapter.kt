/*
 * Backs a Leanback list of rows typed R, using row ids as item ids and applying updates through
 * one shared diff callback.
 */
package sheet

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.Row
import app.tv.rows.NonSelectableRowPresenter

abstract class SheetAdapter<R : Row>
  : ArrayObjectAdapter(NonSelectableRowPresenter()) {

  val diffCallback = SheetDiffCallback()

  override fun get(position: Int): R {
    return super.get(position) as R
  }

  override fun getId(position: Int): Long {
    return get(position).id
  }

  fun setItems(items: List<R>) {
    // The list is diffed against the current items, so only the changes are reported to observers.
    setItems(items, diffCallback)
  }
}
