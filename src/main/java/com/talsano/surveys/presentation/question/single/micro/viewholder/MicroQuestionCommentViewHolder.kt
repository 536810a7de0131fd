/*
 * Shows one micro-survey answer option that carries a free-text comment field, as a RecyclerView
 * row. The constructor applies the styling that depends only on the color scheme and on whether
 * the question allows several answers, using helpers from MicroViewHolder. bind then applies the
 * per-row selection look and hands off to bindData for the content.
 */
package com.talsano.surveys.presentation.question.single.micro.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import com.talsano.surveys.ResourceIds
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.widgets.MicroTalsanoTextInput

class MicroQuestionCommentViewHolder(
    itemView: View,
    private val colorScheme: MicroColorScheme,
    isMultiQuestion: Boolean
) : MicroViewHolder(itemView) {

    private val radioButton: AppCompatRadioButton = itemView.findViewById(ResourceIds.item_micro_question_comment_radio_button)
    private val answerText: TextView = itemView.findViewById(ResourceIds.item_micro_question_comment_answer_text)
    private val background: View = itemView.findViewById(ResourceIds.item_micro_question_comment_background)
    private val commentInput: MicroTalsanoTextInput = itemView.findViewById(ResourceIds.item_micro_question_comment_input)

    init {
        setupOutline(itemView)
        applyBackgroundColor(background, colorScheme)
        radioButton.background = createRippleDrawable(colorScheme)
        radioButton.setButtonDrawable(createButtonDrawable(colorScheme, isMultiQuestion))
        commentInput.applyColorScheme(colorScheme)
    }

    /**
     * Every selection-dependent property is set in both branches, so a recycled row never keeps
     * the previous row's look.
     */
    fun bind(
        answer: QuestionPointAnswer,
        isSelected: Boolean,
        callback: View.OnClickListener
    ) {
        applySelectionFilter(itemView, isSelected, colorScheme)
        applyTextStyle(answerText, isSelected, colorScheme)
        bindData(answer, isSelected, callback)
    }

    fun bindData(
        answer: QuestionPointAnswer,
        isSelected: Boolean,
        callback: View.OnClickListener
    ) {
        answerText.text = answer.possibleAnswer
        radioButton.isChecked = isSelected
        itemView.setOnClickListener(callback)
        // Typed text is written straight back into answer.comment, so the answer object itself
        // holds the comment.
        commentInput.setupInput(answer.comment.orEmpty(), isSelected) { answer.comment = it }
        // The comment input takes space only while its answer is selected
        commentInput.layoutParams.let {
            it.height = if (isSelected) ViewGroup.LayoutParams.WRAP_CONTENT else 0
            // Assigning the params back makes the view request a new layout; changing the height
            // field alone would not.
            commentInput.layoutParams = it
        }
    }
}
