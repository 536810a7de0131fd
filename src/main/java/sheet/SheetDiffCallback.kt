package sheet

import android.annotation.SuppressLint
import androidx.leanback.widget.DiffCallback
import androidx.leanback.widget.Row

class SheetDiffCallback : DiffCallback<Row>() {

  @SuppressLint("DiffUtilEquals")
  override fun areContentsTheSame(oldItem: Row, newItem: Row): Boolean {
    return oldItem == newItem
  }

  // Rows count as the same item when their headers carry the same value
  override fun areItemsTheSame(oldItem: Row, newItem: Row): Boolean {
    // Rows with no header on both sides compare equal, since both sides give null.
    return oldItem.headerItem?.name == newItem.headerItem?.name
  }
}
