package sheet

import androidx.leanback.widget.d_2
import androidx.leanback.widget.s1_2
import app.tv.rows.NonSelectableRowPresenter

abstract class SheetAdapter<R : s1_2>
  : d_2(NonSelectableRowPresenter()) {

  val diffCallback = SheetDiffCallback()

  override fun a(position: Int): R {
    // The cast is unchecked; a row of another type fails only where the caller uses it as R.
    return super.a(position) as R
  }

  override fun b(position: Int): Long {
    return a(position).b()
  }

  fun setItems(items: List<R>) {
    B(items, diffCallback)
  }
}
