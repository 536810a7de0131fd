/*
 * Binds a rating-survey row in the list. It fills three text views from the item's RatingQuestion
 * resources. It then routes clicks on the accept, reject and dismiss controls into three Rx
 * subjects, each emitting that question.
 */
package channel.list.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.channel.list.RatingQuestionItem
import io.reactivex.subjects.Subject
import app.core.clicks
import app.core.findView
import pl.qualano.R
import pl.wp.qualano.data.entity.survey.RatingQuestion

internal class RatingSurveyViewHolder(
    val view: View,
    private val positiveAnswerClicks: Subject<RatingQuestion>,
    private val negativeAnswerClicks: Subject<RatingQuestion>,
    private val dismissSurveyClicks: Subject<RatingQuestion>,
) : RecyclerView.ViewHolder(view) {

    fun bind(item: RatingQuestionItem) {
        itemView.apply {
            // messageRes and the answer fields are string resource ids, resolved through the row
            // view's context.
            findView<TextView>(R.id.ratingSurveyTitle).text = context.getString(item.ratingQuestion.messageRes)
            findView<TextView>(R.id.ratingSurveyAcceptTitle).text = context.getString(item.ratingQuestion.positiveAnswerRes)
            findView<TextView>(R.id.ratingSurveyRejectTitle).text = context.getString(item.ratingQuestion.negativeAnswerRes)
            // The map swaps each click event for the bound question, so subscribers know which
            // question was answered. subscribe(subject) passes those emissions straight into the
            // subject.
            findView<FrameLayout>(R.id.ratingSurveyAccept).clicks().map { item.ratingQuestion }.subscribe(positiveAnswerClicks)
            findView<FrameLayout>(R.id.ratingSurveyReject).clicks().map { item.ratingQuestion }.subscribe(negativeAnswerClicks)
            // The dismiss icon follows the same pattern, emitting the question into
            // dismissSurveyClicks.
            findView<AppCompatImageView>(R.id.ratingSurveyDismiss).clicks().map { item.ratingQuestion }.subscribe(dismissSurveyClicks)
        }
    }
}
