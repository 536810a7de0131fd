/*
 * The three answers a user can give to a rating question.
 */
package pl.wp.qualano.data.entity.survey

enum class RatingAction {
    YES, NO, DISMISS
}
