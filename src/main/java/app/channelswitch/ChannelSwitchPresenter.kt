/*
 * Coordinates channel-switch restrictions for the view. Restrictions pushed through
 * onRestrictionChanged have their timestamps saved, refresh requests load the stored timestamp and
 * open the timer dialog, and observeCanSwitch answers whether switching is currently blocked. Both
 * pipelines are wired in attachView, and an error in either is shown in the view and ends that
 * pipeline's subscription.
 */
package app.channelswitch

import base.BasePresenter
import app.core.flatMapCompletableObservable
import app.core.handleErrorInView
import app.core.pairSingleOrErrorWithEvent
import app.model.ChannelSwitchRestriction
import app.model.User2
import app.view2.Presenter
import io.reactivex.rxkotlin.subscribeBy
import org.joda.time.DateTime

class ChannelSwitchPresenter(interactor: ChannelSwitchInteractor,
                             routing: ChannelSwitchRouting) : BasePresenter<ChannelSwitchView, ChannelSwitchInteractor, ChannelSwitchRouting>(interactor, routing),
        Presenter<ChannelSwitchView> {

    /**
     * Restrictions fed by onRestrictionChanged; read by the save pipeline, getRestrictionCodes and
     * observeCanSwitch.
     */
    private val switchRestrictions: io.reactivex.subjects.a_2<ChannelSwitchRestriction> = io.reactivex.subjects.a_2.f()
    /**
     * Each Unit pushed by refresh triggers one timestamp load and dialog request.
     */
    private val refreshEvents: io.reactivex.subjects.a_2<Unit> = io.reactivex.subjects.a_2.f()

    override fun attachView(attachingView: ChannelSwitchView) {
        super.attachView(attachingView)

        // Refresh pipeline: fetch the stored timestamp, then hand it to routing to show the
        // dialog.
        addDisposable(refreshEvents.observeOn(ll.a_2.c())
                .flatMapSingle { loadTimestamp() }
                .observeOn(al.a_2.a())
                .subscribeBy(onError = ::handleError, onNext = ::showSwitchDialog))

        // Save pipeline: each restriction's canSwitchSince timestamp is written through
        // saveTimestamp.
        addDisposable(switchRestrictions.observeOn(ll.a_2.c())
                .map(::timestampOf)
                .flatMapCompletableObservable(::createUpdateTimestamp)
                .observeOn(al.a_2.a())
                .subscribeBy(onError = ::handleSwitchError))
    }

    private fun loadTimestamp(): io.reactivex.Single<Long> {
        return interactor().fetchTimestamp()
    }

    private fun handleError(error: Throwable) {
        handleErrorInView(error, view())
    }

    private fun showSwitchDialog(timestamp: Long) {
        routing().showDialog(timestamp)
    }

    private fun timestampOf(restriction: ChannelSwitchRestriction): Long = restriction.canSwitchSinceTimestampInMillis

    private fun createUpdateTimestamp(timestamp: Long): io.reactivex.Completable =
            interactor().saveTimestamp(timestamp)

    private fun handleSwitchError(error: Throwable) {
        handleErrorInView(error, view())
    }

    fun getRestrictionCodes(): io.reactivex.Observable<Int> = switchRestrictions.map(::restrictionCode)

    private fun restrictionCode(restriction: ChannelSwitchRestriction): Int = restriction.remainingSwitches

    fun isSwitchDialogShown() = routing().isDialogShown()

    /**
     * Takes the pairs of the first user details and restrictions produced by kl.e_2.a and keeps
     * only freemium users whose restriction still lies ahead. For those, the answer is whether
     * remainingSwitches is zero: a timestamp one minute ahead with 0 switches gives true, with 2
     * gives false. If this stream completes empty, the stored timestamp decides instead, and
     * singleOrError fails when more than one value arrives.
     */
    fun observeCanSwitch(): io.reactivex.Single<Boolean> {
        val userDetailsWithRestrictionThatAllowedToSwitch =
                kl.e_2.a(interactor().userDetails().take(1), switchRestrictions)
                        .filter(::hasActiveSwitch)
                        .map(::restrictionOf)
                        .filter(::isAfterNow)
                        .map(::isCodeZero)

        // Fallback: true only when the stored timestamp is still after now and the user is
        // freemium.
        val checkPendingSwitch = (interactor().userDetails()).take(1)
                .flatMapSingle(::fetchRestriction)
                .map(::isSwitchPending)

        return userDetailsWithRestrictionThatAllowedToSwitch
                .switchIfEmpty(checkPendingSwitch)
                .singleOrError()
    }

    private fun hasActiveSwitch(pair: Pair<User2, ChannelSwitchRestriction>) = pair.first.isFreemium()

    private fun restrictionOf(pair: Pair<User2, ChannelSwitchRestriction>): ChannelSwitchRestriction {
        return pair.second
    }

    /**
     * Compared with the device clock at the moment each restriction is checked.
     */
    private fun isAfterNow(restriction: ChannelSwitchRestriction) =
            restriction.canSwitchSinceTimestampInMillis > DateTime.now().millis

    private fun isCodeZero(restriction: ChannelSwitchRestriction): Boolean =
            restriction.remainingSwitches == 0

    private fun fetchRestriction(user: User2): io.reactivex.Single<Pair<User2, Long>> =
            interactor().fetchTimestamp().pairSingleOrErrorWithEvent(user)

    private fun isSwitchPending(restrictionToTimestamp: Pair<User2, Long>): Boolean {
        val (user, timestamp) = restrictionToTimestamp
        return timestamp > DateTime.now().millis && user.isFreemium()
    }

    fun refresh() {
        refreshEvents.onNext(Unit)
    }

    /**
     * Null restrictions are dropped, so subscribers only ever receive non-null values.
     */
    fun onRestrictionChanged(restriction: ChannelSwitchRestriction?) {
        restriction?.let {
            switchRestrictions.onNext(restriction)
        }
    }
}
