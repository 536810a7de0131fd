/*
 * Minimal RecyclerView.ViewHolder that only wraps the given item view, with no fields or binding
 * of its own.
 */
package app.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
