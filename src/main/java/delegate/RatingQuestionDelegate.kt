/*
 * Claims RatingQuestionItem rows and shows them in a rating survey view holder inflated from its
 * own layout.
 */
package delegate

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.channel.list.RatingQuestionItem
import app.core.inflateLayout
import app.list.ListItem
import channel.list.adapter.RatingSurveyViewHolder
import delegates.BaseItemDelegate
import io.reactivex.subjects.Subject
import pl.qualano.R
import pl.wp.qualano.data.entity.survey.RatingQuestion

/**
 * The rating survey row; its answers and dismissal go to the given subjects.
 */
class RatingQuestionDelegate(
    private val positiveAnswerClicks: Subject<RatingQuestion>,
    private val negativeAnswerClicks: Subject<RatingQuestion>,
    private val dismissSurveyClicks: Subject<RatingQuestion>
) : BaseItemDelegate<List<ListItem>>() {

    /**
     * Only RatingQuestionItem positions are claimed, and other rows are left to other delegates.
     */
    override fun isForViewType(items: List<ListItem>, position: Int): Boolean = items[position] is RatingQuestionItem

    /**
     * Every holder shares the three subjects, so answers and dismissals from any row arrive on the
     * same streams.
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = RatingSurveyViewHolder(
        parent.inflateLayout(R.layout.viewholder_rating_survey, false),
        positiveAnswerClicks,
        negativeAnswerClicks,
        dismissSurveyClicks
    )

    /**
     * Payloads are ignored, and each bind passes the whole item to the holder.
     */
    override fun onBindViewHolder(
        items: List<ListItem>,
        position: Int,
        viewHolder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        (viewHolder as RatingSurveyViewHolder).bind(items[position] as RatingQuestionItem)
    }
}
