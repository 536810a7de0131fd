package transitions

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.Transition

/**
 * The animation of a micro option list when a selection opens or closes a comment.
 */
object TransitionUtils {

    val transition: Transition
        get() = AutoTransition()

    fun sceneRoot(holder: RecyclerView.ViewHolder): ViewGroup = holder.itemView.parent as ViewGroup
}
