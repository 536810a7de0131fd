package channel.list.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.channel.list.RatingQuestionItem
import io.reactivex.subjects.c_2
import pl.qualano.R
import pl.wp.qualano.data.entity.survey.RatingQuestion
import views.findView

internal class RatingSurveyViewHolder(
    val view: View,
    private val positiveAnswerClicks: c_2<RatingQuestion>,
    private val negativeAnswerClicks: c_2<RatingQuestion>,
    private val dismissSurveyClicks: c_2<RatingQuestion>,
) : RecyclerView.ViewHolder(view) {

    /**
     * Each call adds three new click subscriptions, and earlier ones from previous binds are never
     * disposed here.
     */
    fun bind(item: RatingQuestionItem) {
        itemView.apply {
            (findView(this, R.id.ratingSurveyTitle) as TextView).text = context.getString(item.ratingQuestion.getMessageRes())
            (findView(this, R.id.ratingSurveyAcceptTitle) as TextView).text = context.getString(item.ratingQuestion.getPositiveAnswerRes())
            (findView(this, R.id.ratingSurveyRejectTitle) as TextView).text = context.getString(item.ratingQuestion.getNegativeAnswerRes())
            // Clicks are mapped to the question captured at bind time, so they emit that item's
            // question.
            wd.d_2.a(findView(this, R.id.ratingSurveyAccept) as FrameLayout).map { item.ratingQuestion }.subscribe(positiveAnswerClicks)
            wd.d_2.a(findView(this, R.id.ratingSurveyReject) as FrameLayout).map { item.ratingQuestion }.subscribe(negativeAnswerClicks)
            // The dismiss control is an image view, unlike the two answer frames above it.
            wd.d_2.a(findView(this, R.id.ratingSurveyDismiss) as AppCompatImageView).map { item.ratingQuestion }.subscribe(dismissSurveyClicks)
        }
    }
}
