/*
 * Decides when to show an in-app rating survey to users who are not subscribed, and records each
 * step of it. In attachView, users from the user-changes presenter and from the interactor feed
 * userSubject. For each non-subscribed user, the presenter loads the app config and the stored
 * survey; a survey that is enabled, unfinished and due is saved as DISPLAYED and the ENJOY
 * question is shown. Answer and dismiss clicks each load the stored survey, work out its next
 * state, stamp times and save it, then show the next question, hide the survey or route onward.
 * All chains read and write the same stored survey and make their view updates on the Android main
 * thread.
 */
package pl.wp.qualano.viper.channel_list.rating_survey

import pl.wp.qualano.util.ErrorHandler
import helpers.ServiceLocator
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import logevents.RatingAnswerLogEvent
import logevents.RatingDisplayedLogEvent
import logging.Logger
import model.User
import org.joda.time.DateTime
import org.joda.time.Days
import pl.wp.qualano.data.entity.survey.RatingAction
import pl.wp.qualano.data.entity.survey.RatingQuestion
import pl.wp.qualano.data.entity.survey.RatingSurveyState
import pl.wp.qualano.logger.firebase.FirebaseLogger
import pl.wp.qualano.util.doOnNextOrError
import pl.wp.qualano.util.flatMapCompletableKeepItem
import pl.wp.qualano.util.subscribeObservableDefault
import pl.wp.qualano.viper.main.user_changes.UserChangesPresenter
import ratingsurvey.RatingSurveyInteractor
import ratingsurvey.RatingSurveyRouting
import ratingsurvey.RatingSurveyView
import rxutil.mergeObservables
import survey.RatingSurvey
import base.BasePresenter

class RatingSurveyPresenter<ViewT : RatingSurveyView>(
    interactor: RatingSurveyInteractor,
    routing: RatingSurveyRouting,
    private val log: Logger
) : BasePresenter<ViewT, RatingSurveyInteractor, RatingSurveyRouting>(interactor, routing) {

    /**
     * Carries only non-subscribed users, and each emission starts one config and survey check in
     * the showing chain.
     */
    private val userSubject = PublishSubject.create<User>()

    override fun attachView(attachingView: ViewT) {
        super.attachView(attachingView)

        // Only users from the user-changes presenter can hide the survey, because the subscribed
        // check runs before interactor.getUser() is merged in; users from getUser() only pass
        // through the non-subscribed filter. If the presenter lookup fails, the error goes to
        // ErrorHandler::logError and the whole merged chain stops, getUser() included.
        addDisposable(
            observeUserChanges()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { user ->
                    if (user.isSubscribed) {
                        view?.hideRatingSurvey()
                    }
                }
                .mergeWith(interactor.getUser())
                .subscribeBy(
                    onError = ErrorHandler::logError,
                    onNext = { user ->
                        if (!user.isSubscribed) {
                            userSubject.onNext(user)
                        }
                    }
                )
        )

        // Every non-subscribed user emission reloads the config and survey. For example, a survey
        // with count 1 and rejectedAt four days ago passes shouldShow, is stamped DISPLAYED with
        // the current time, is handed to saveSurvey and then logged as displayed.
        val shownSurvey = userSubject
            .flatMapSingle { interactor.getAppConfig() }
            .filter { config -> config.isSurveyEnabled }
            .flatMapSingle { interactor.getSurvey() }
            .filter { survey -> !survey.isFinished() }
            .filter { survey -> survey.shouldShow() }
            .map { survey ->
                survey.copy(
                    state = RatingSurveyState.DISPLAYED,
                    displayedAt = getCurrentTimeMillis()
                )
            }
            .flatMapCompletableKeepItem { survey -> interactor.saveSurvey(survey) }
            .doOnNext { logDisplayedQuestion() }
            .observeOn(AndroidSchedulers.mainThread())

        addDisposable(
            shownSurvey
                .subscribeObservableDefault(
                    onError = { throwable -> ErrorHandler.handle(throwable, view) },
                    onNext = { view?.showRatingQuestion(RatingQuestion.ENJOY) }
                )
        )

        // Each YES or NO click is logged, then paired with the freshly loaded survey. The clicked
        // question picks the new state for the action, and a RATE_REJECTED result also stamps
        // rejectedAt and raises count. displayedAt is refreshed before the save, and only the
        // state is passed on.
        val displayed = getAnswerClicks()
            .doOnNext { (question, action) -> logAnswer(question, action) }
            .flatMapSingle { (question, action) ->
                interactor.getSurvey().map { survey -> Triple(question, action, survey) }
            }
            .map { (question, action, survey) ->
                survey.copy(state = question.getSurveyStateForAction(action))
            }
            .map { survey -> survey.updateRejectedState() }
            .map { survey -> survey.copy(displayedAt = getCurrentTimeMillis()) }
            .flatMapCompletableKeepItem { survey -> interactor.saveSurvey(survey) }
            .observeOn(AndroidSchedulers.mainThread())
            .map { survey -> survey.state }

        addDisposable(
            displayed
                .subscribeObservableDefault(
                    onError = { throwable ->
                        view?.hideRatingSurvey()
                        ErrorHandler.handle(throwable, view)
                    },
                    onNext = { state ->
                        showQuestion(state)
                        handleState(state)
                    }
                )
        )

        // This chain is built through view?, so with no attached view addDisposable receives null.
        // A dismiss builds a new RatingSurvey instead of copying the stored one and carries over
        // only count + 1. The survey is hidden on both emission and error.
        addDisposable(
            view?.dismissClicks()
                ?.doOnNext { question -> logAnswer(question, RatingAction.DISMISS) }
                ?.flatMapSingle { interactor.getSurvey() }
                ?.map { survey ->
                    RatingSurvey(
                        state = RatingSurveyState.DISMISSED,
                        rejectedAt = getCurrentTimeMillis(),
                        displayedAt = getCurrentTimeMillis(),
                        count = survey.count + 1
                    )
                }
                ?.flatMapCompletableKeepItem { survey -> interactor.saveSurvey(survey) }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.doOnNextOrError { view?.hideRatingSurvey() }
                ?.subscribeObservableDefault(
                    onError = { throwable -> ErrorHandler.handle(throwable, view) }
                )
        )
    }

    /**
     * Uses view!!, so it must only be called while a view is attached, as attachView guarantees.
     * Each click is paired with the question it answered: YES for positive, NO for negative.
     */
    private fun getAnswerClicks(): Observable<Pair<RatingQuestion, RatingAction>> {
        val positiveClicks = view!!.positiveAnswerClicks().map { question -> question to RatingAction.YES }
        val negativeClicks = view!!.negativeAnswerClicks().map { question -> question to RatingAction.NO }

        return mergeObservables(positiveClicks, negativeClicks)
    }

    private fun getCurrentTimeMillis() = DateTime.now().millis

    private fun observeUserChanges(): Observable<User> =
        ServiceLocator.getFirstPresenterOrError(UserChangesPresenter::class.java)
            .flatMapObservable { presenter -> presenter.getUserChangesObservable() }

    /**
     * Finished states are never shown again, while RATE_REJECTED and DISMISSED stay eligible under
     * shouldShow.
     */
    private fun RatingSurvey.isFinished(): Boolean =
        when (state) {
            RatingSurveyState.FEEDBACK_ACCEPTED,
            RatingSurveyState.FEEDBACK_REJECTED,
            RatingSurveyState.RATE_ACCEPTED -> true
            else -> false
        }

    /**
     * Only RATE_REJECTED moves the schedule forward, by recording the rejection time and counting
     * one more showing for shouldShow.
     */
    private fun RatingSurvey.updateRejectedState(): RatingSurvey =
        if (state == RatingSurveyState.RATE_REJECTED) {
            copy(
                rejectedAt = getCurrentTimeMillis(),
                count = count + 1
            )
        } else {
            this
        }

    // Shown at once the first time, later only after 3, 7 and 14 days have passed
    private fun RatingSurvey.shouldShow() =
        count == 0 ||
                (count == 1 && isDaysPassed(3)) ||
                (count == 2 && isDaysPassed(7)) ||
                (count == 3 && isDaysPassed(14))

    private fun logAnswer(question: RatingQuestion, action: RatingAction) {
        log.log(RatingAnswerLogEvent(question, action), listOf(FirebaseLogger::class))
    }

    /**
     * Logs the question tied to the DISPLAYED state rather than one read from the survey, and logs
     * nothing if that state has no question.
     */
    private fun logDisplayedQuestion() =
        RatingSurveyState.DISPLAYED.ratingQuestion?.let { ratingQuestion ->
            log.log(RatingDisplayedLogEvent(ratingQuestion), listOf(FirebaseLogger::class))
        }

    /**
     * A state with a question shows that question; a state with none hides the survey, which ends
     * the flow on screen.
     */
    private fun showQuestion(state: RatingSurveyState) =
        state.ratingQuestion?.let { ratingQuestion ->
            view?.showRatingQuestion(ratingQuestion)
        } ?: run {
            view?.hideRatingSurvey()
        }

    /**
     * Only the two accepted states navigate. Every other state leaves routing alone, so
     * showQuestion is the only reaction to it.
     */
    private fun handleState(state: RatingSurveyState) {
        when (state) {
            RatingSurveyState.FEEDBACK_ACCEPTED -> routing.routeToFeedback()
            RatingSurveyState.RATE_ACCEPTED -> routing.routeToRate()
            else -> Unit
        }
    }

    /**
     * Counts whole days from rejectedAt to now, so a rejection 2.9 days ago gives 2 and
     * isDaysPassed(3) is false.
     */
    private fun RatingSurvey.isDaysPassed(days: Int) =
        Days.daysBetween(DateTime(rejectedAt), DateTime.now()).days >= days
}
