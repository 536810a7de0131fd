/*
 * Fills a rating-survey row from a RatingQuestionItem by resolving the question's message,
 * positive-answer and negative-answer string resources through the row's context. Clicks on the
 * accept frame, the reject frame and the dismiss image are each mapped to the same RatingQuestion.
 * They are passed into positiveAnswerClicks, negativeAnswerClicks and dismissSurveyClicks
 * respectively.
 */
package pl.wp.qualano.viper.channel_list.view.adapter.viewholder

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import listitems.RatingQuestionItem

import io.reactivex.subjects.c

import pl.qualano.R
import pl.wp.qualano.data.entity.survey.RatingQuestion
import pl.wp.qualano.util.viewById

import viewevents.clicks

class RatingQuestionViewHolder(
        private val view: View,
        private val positiveAnswerClicks: c<RatingQuestion>,
        private val negativeAnswerClicks: c<RatingQuestion>,
        private val dismissSurveyClicks: c<RatingQuestion>
) : RecyclerView.ViewHolder(view) {

    fun bind(item: RatingQuestionItem) {
        itemView.run {
            // The question holds resource ids rather than text, so each id must name an existing
            // string resource or getString throws.
            viewById<TextView>(R.id.ratingSurveyTitle).text = context.getString(item.question.messageRes)
            viewById<TextView>(R.id.ratingSurveyAcceptTitle).text = context.getString(item.question.positiveAnswerRes)
            viewById<TextView>(R.id.ratingSurveyRejectTitle).text = context.getString(item.question.negativeAnswerRes)
            // Subscribers receive the question itself rather than the clicked view, so they know
            // which question was answered.
            viewById<FrameLayout>(R.id.ratingSurveyAccept).clicks().map { item.question }.subscribe(positiveAnswerClicks)
            viewById<FrameLayout>(R.id.ratingSurveyReject).clicks().map { item.question }.subscribe(negativeAnswerClicks)
            viewById<AppCompatImageView>(R.id.ratingSurveyDismiss).clicks().map { item.question }.subscribe(dismissSurveyClicks)
        }
    }
}
