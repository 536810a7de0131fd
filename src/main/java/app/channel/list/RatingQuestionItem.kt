package app.channel.list

import app.core.ClassIdRegistry
import app.list.ListItem
import pl.wp.qualano.data.entity.survey.RatingQuestion

/**
 * The rating survey row shown above the channels.
 */
data class RatingQuestionItem(val ratingQuestion: RatingQuestion) : ListItem {
    override val type: Int
        get() = ClassIdRegistry.classIdSecond

    override val id: Int
        get() = ratingQuestion.hashCode()
}
