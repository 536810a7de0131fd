/*
 * A view holder with no behaviour of its own that only wraps the given view.
 */
package app.recentsearch

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class PlaceholderViewHolder(view: View) : RecyclerView.ViewHolder(view)
