package viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A divider row of the blockade's list; it binds nothing.
 */
class AgreementsSeparatorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
