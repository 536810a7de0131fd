package sheet

import android.annotation.SuppressLint
import androidx.leanback.widget.k0_2
import androidx.leanback.widget.p_2
import androidx.leanback.widget.s1_2

class SheetDiffCallback : p_2<s1_2>() {

  @SuppressLint("DiffUtilEquals")
  override fun a(oldItem: s1_2, newItem: s1_2): Boolean {
    return oldItem == newItem
  }

  // Rows count as the same item when their headers carry the same value
  override fun b(oldItem: s1_2, newItem: s1_2): Boolean {
    // Rows with no header on both sides compare equal, since both sides give null.
    return oldItem.a()?.d() == newItem.a()?.d()
  }
}
