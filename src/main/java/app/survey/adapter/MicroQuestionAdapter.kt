/*
 * Shows answer options in a RecyclerView and lets the user select several of them. Each item gets
 * either a plain row or a comment row. Every bind gives the holder a fresh click listener that
 * starts a delayed transition on the holder's scene root and then toggles that item. A toggle
 * swaps in a new selection list and redraws only that item's row, and getSelectedItems exposes the
 * current selection in the order it was picked.
 */
package app.survey.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import com.talsano.surveys.R
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.presentation.question.single.micro.viewholder.MicroQuestionCommentViewHolder
import com.talsano.surveys.presentation.question.single.micro.viewholder.MicroQuestionViewHolder
import listeners.ClickListener
import transitions.TransitionUtils

class MicroQuestionAdapter(
    private val items: List<QuestionPointAnswer>,
    private val colorScheme: MicroColorScheme,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val ITEM_TYPE_NO_COMMENT = 101
        /**
         * onCreateViewHolder never checks for this value; any type other than ITEM_TYPE_NO_COMMENT
         * gets the comment layout.
         */
        private const val ITEM_TYPE_COMMENT = 102
    }

    /**
     * Each toggle replaces this list instead of changing it, so a list already returned by
     * getSelectedItems keeps its old contents.
     */
    private var selectedItems: List<QuestionPointAnswer> = arrayListOf()

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // Items with addingCommentAvailable false get the plain row, and all others get the
        // comment row.
        if (!item.addingCommentAvailable) {
            return ITEM_TYPE_NO_COMMENT
        }
        return ITEM_TYPE_COMMENT
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        // The listener captures this bind's item, so a recycled holder toggles whatever item it
        // was last bound to.
        val clickListener = object : ClickListener() {
            override fun onClick(view: View) {
                val viewGroup = TransitionUtils.sceneRoot(holder)
                // The transition has to begin before the selection changes so that it records the
                // old layout and animates to the redrawn row.
                TransitionManager.beginDelayedTransition(viewGroup, TransitionUtils.transition)

                toggleSelection(item)
            }
        }

        // contains compares with equals, so equal answer objects share one selection state.
        val isSelected = selectedItems.contains(item)
        // A holder of any other type is left unbound.
        when (holder) {
            is MicroQuestionViewHolder -> holder.bind(item, isSelected, clickListener)

            is MicroQuestionCommentViewHolder -> holder.bind(item, isSelected, clickListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            ITEM_TYPE_NO_COMMENT -> {
                val view = inflater.inflate(R.layout.item_micro_question, parent, false)
                MicroQuestionViewHolder(
                    view,
                    colorScheme,
                    true,
                )
            }

            else -> {
                val view = inflater.inflate(R.layout.item_micro_question_comment, parent, false)
                MicroQuestionCommentViewHolder(
                    view,
                    colorScheme,
                    true,
                )

            }
        }
    }

    fun getSelectedItems(): List<QuestionPointAnswer> = selectedItems

    // Replaces the selection with a copy that has the item added or removed
    private fun toggleSelection(item: QuestionPointAnswer) {
        // If the item is absent it is added to the end; if present it is removed. Toggling twice
        // therefore restores the set but may change its order.
        selectedItems = selectedItems.toMutableList().apply {
            if (this.contains(item)) {
                this.remove(item)
            } else {
                this.add(item)
            }
        }
        // Because item came from items, indexOf never returns -1; it gives the first position
        // holding an equal item.
        notifyItemChanged(items.indexOf(item))
    }
}
