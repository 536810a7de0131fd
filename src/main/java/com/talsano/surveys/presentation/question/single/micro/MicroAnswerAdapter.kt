/*
 * Shows a single-choice list of answers and tracks the one selected answer; answers that allow a
 * comment use the comment layout. A click starts a delayed transition on the holder's scene root
 * and then calls select. select stores the answer, rebinds rows while a comment area is open, and
 * reports that flag to the state listener, which the owning fragment uses to either wait for a
 * comment or submit right away.
 */
package com.talsano.surveys.presentation.question.single.micro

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

import transitions.TransitionUtils
import listeners.ClickListener

internal class MicroAnswerAdapter(
    private val items: List<QuestionPointAnswer>,
    private val colorScheme: MicroColorScheme,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var selectedAnswer: QuestionPointAnswer? = null
        private set
    private var stateListener: ((Boolean) -> Unit)? = null
    /**
     * Set to true by the first selected answer that allows a comment and never set back to false,
     * so every later selection also reports true and rebinds rows.
     */
    private var commentOpen: Boolean = false

    /**
     * Example: the first pick is a plain answer, so no rows are rebound and the listener receives
     * false. A later pick of a comment answer rebinds the new row and the old row, and the
     * listener receives true.
     */
    private fun select(item: QuestionPointAnswer) {
        if (item.addingCommentAvailable) {
            commentOpen = true
        }

        val oldAnswer = selectedAnswer
        selectedAnswer = item

        if (commentOpen) {
            notifyItemChanged(items.indexOf(item))
            notifyItemChanged(items.indexOf(oldAnswer))
        }

        stateListener?.invoke(commentOpen)
    }

    fun setStateListener(listener: ((Boolean) -> Unit)?) {
        stateListener = listener
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return if (item.addingCommentAvailable) VIEW_TYPE_TEXT else VIEW_TYPE_NO_TEXT
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Built on every bind so that it captures this holder for the transition's scene root and
        // this row's item.
        val itemListener = object : ClickListener() {
            override fun onClick(view: View) {
                TransitionManager.beginDelayedTransition(
                    TransitionUtils.sceneRoot(holder),
                    TransitionUtils.transition
                )
                select(item)
            }
        }
        // The selected state is found by comparing the item with selectedAnswer using equals.
        when (holder) {
            is MicroQuestionViewHolder -> holder.bind(item, item == selectedAnswer, itemListener)
            is MicroQuestionCommentViewHolder -> holder.bind(
                item,
                item == selectedAnswer,
                itemListener
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than VIEW_TYPE_NO_TEXT gets the comment holder and layout.
        return if (viewType == VIEW_TYPE_NO_TEXT) {
            MicroQuestionViewHolder(
                itemView = inflater.inflate(R.layout.item_micro_question, parent, false),
                colorScheme = colorScheme,
                isMultiQuestion = false,
            )
        } else {
            MicroQuestionCommentViewHolder(
                itemView = inflater.inflate(R.layout.item_micro_question_comment, parent, false),
                colorScheme = colorScheme,
                isMultiQuestion = false,
            )
        }
    }

    companion object {
        private const val VIEW_TYPE_NO_TEXT = 101
        private const val VIEW_TYPE_TEXT = 102
    }
}
