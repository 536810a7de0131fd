/*
 * Inflates the header_recycler_view layout into itself on construction and exposes its header text
 * and recycler view. Both are looked up in init, so the layout must contain those ids.
 */
package com.ixdador.player.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import playerlib.R

class HeaderRecyclerViewWrapper(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {

  val header: TextView
  val recyclerView: RecyclerView

  internal fun setHeaderColor(color: Int) {
    header.setTextColor(color)
  }

  init {
    View.inflate(this.context, R.layout.header_recycler_view, this)
    header = findViewById(R.id.header)
    recyclerView = findViewById(R.id.headerRecyclerView)
  }
}
