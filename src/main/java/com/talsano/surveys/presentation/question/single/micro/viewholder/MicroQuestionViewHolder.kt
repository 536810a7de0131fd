/*
 * Shows one micro-survey answer option as a RecyclerView row with a radio or checkbox button and
 * the answer text. Color-scheme styling is applied once in the constructor through MicroViewHolder
 * helpers. bind sets the selection tint, text style, checked state and click listener for each
 * position the row is bound to.
 */
package com.talsano.surveys.presentation.question.single.micro.viewholder

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import com.talsano.surveys.ResourceIds
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.theme.MicroColorScheme

class MicroQuestionViewHolder(
    itemView: View,
    private val colorScheme: MicroColorScheme,
    isMultiQuestion: Boolean
) : MicroViewHolder(itemView) {

    private val radioButton: AppCompatRadioButton = itemView.findViewById(ResourceIds.item_micro_question_radio_button)
    private val answerText: TextView = itemView.findViewById(ResourceIds.item_micro_question_answer_text)
    private val background: View = itemView.findViewById(ResourceIds.item_micro_question_background)

    init {
        setupOutline(itemView)
        applyBackgroundColor(background, colorScheme)
        radioButton.background = createRippleDrawable(colorScheme)
        // isMultiQuestion picks a checkbox drawable instead of a radio one, and that choice is
        // fixed for this holder's lifetime.
        radioButton.setButtonDrawable(createButtonDrawable(colorScheme, isMultiQuestion))
    }

    fun bind(
        answer: QuestionPointAnswer,
        isSelected: Boolean,
        callback: View.OnClickListener
    ) {
        applySelectionFilter(itemView, isSelected, colorScheme)
        applyTextStyle(answerText, isSelected, colorScheme)
        bindData(answer, isSelected, callback)
    }

    /**
     * Private here, so content can only be set together with the selection styling in bind.
     */
    private fun bindData(
        answer: QuestionPointAnswer,
        isSelected: Boolean,
        callback: View.OnClickListener
    ) {
        answerText.text = answer.possibleAnswer
        radioButton.isChecked = isSelected
        itemView.setOnClickListener(callback)
    }
}
