/*
 * Drives a channel selection screen. It loads incoming channels through the interactor, marks the
 * ones already owned, and pushes them to the view. It then keeps the selected count, confirmation
 * lock, submit state and enable-channels dialog in step with the view's streams. On confirmation
 * it either clears old selections, saves and navigates with the chosen channels, or goes to the
 * main screen when nothing is selected. Every subscription is built in attachView after
 * super.attachView and handed to unwrap.
 */
package pl.wp.qualano.viper.epg_channels_selection

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import mvp.viper.core.base.presenter.BasePresenter
import mvp.viper.core.contract.presenter.ViewPresenter
import pl.wp.qualano.data.entity.EpgChannel
import pl.wp.qualano.data.entity.SearchViewState
import pl.wp.qualano.util.doOnFinish
import pl.wp.qualano.util.errorObservable
import pl.wp.qualano.util.findWithIndex
import pl.wp.qualano.util.flatMapCompletableKeepingItem
import pl.wp.qualano.util.handleError
import pl.wp.qualano.util.mapObservable
import pl.wp.qualano.util.subscribeSafely

class MelsaLixSelectionPresenter : BasePresenter<MelsaLixSelectionView, MelsaLixSelectionInteractor, MelsaLixSelectionRouter>(),
                                      ViewPresenter<MelsaLixSelectionView> {
    override fun createInteractor() = MelsaLixSelectionInteractorImpl()

    override fun createRouting() = MelsaLixSelectionRouting()


    override fun attachView(attachingView: MelsaLixSelectionView) {
        super.attachView(attachingView)

        // share lets the two chains below, one adding channels and one watching for errors, use a
        // single upstream subscription while both are subscribed, instead of each calling
        // observeIncomingChannels.
        val incomingChannels = Observable.just(Unit)
                .doOnNext { view?.showLoading() }
                .flatMap { interactor.observeIncomingChannels() }
                .share()

        // Load errors become an empty list, which the filter then drops, so this chain never shows
        // a load failure; the incomingChannels subscription below reports it and hides loading.
        val addedChannels = incomingChannels
                .onErrorReturn { emptyList() }
                .filter { it.isNotEmpty() }
                .flatMap { markOwnedChannelsAndShowTheirAmountOnView(it) }
                .flatMapCompletableKeepingItem { view?.addIncomingChannels(it) ?: Completable.complete() }
                .observeOn(AndroidSchedulers.mainThread())
                .updateConfirmationButtonLock()

        unwrap(addedChannels
                .doOnFinish { view?.hideLoading() }
                .subscribeBy(onError = { handleError(it, view) })
        )

        unwrap(incomingChannels
                .doOnError { view?.hideLoading() }
                .subscribeBy(onError = { handleError(it, view) })
        )

        // The lock follows the selection size: for example, size 0 locks the button and size 3
        // shows 3 and unlocks it.
        unwrap(view?.selectedChannelsChanges
                ?.map { it.size }
                ?.subscribeSafely(
                    onNext = {
                        view?.setSelectedChannelsCount(it)
                        view?.setConfirmationButtonLocked(locked = it <= 0)
                    },
                    onError = { handleError(it, view) }
                )
        )

        // Both source streams are mapped to Unit, so each emission is only a trigger and the state
        // is re-read from the view: submit is enabled when something is selected or the search
        // view is expanded.
        unwrap(searchOrSelectedChannels()
                .map { hasSelectedChannels() or searchViewIsExpanded }
                .subscribeSafely(
                        onNext = { view?.setSubmitEnabled(it) },
                        onError = { handleError(it, view) }
                )
        )

        // With a selection, old selections are cleared before saving, and the save completes
        // before navigating. navigateWithChannels runs in doOnNext, so it comes before
        // navigateBack for the same item.
        unwrap(view?.confirmClicks
                ?.filter { hasSelectedChannels() }
                ?.mapObservable { view?.selectedChannels }
                ?.clearPreviousEpgSelections()
                ?.flatMapCompletableKeepingItem { interactor.saveSelectedChannels(it) }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.doOnNext { routing.navigateWithChannels(it) }
                ?.subscribeSafely(
                        onNext = { routing.navigateBack() },
                        onError = { handleError(it, view) }
                )
        )

        // This is the opposite filter to the confirm chain above, so each click takes exactly one
        // of the two paths.
        unwrap(view?.confirmClicks
                ?.filter { !hasSelectedChannels() }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeSafely(
                        onNext = { routing.navigateToMainScreen() },
                        onError = { handleError(it, view) }
                )
        )

        unwrap(view?.searchQueries
                ?.subscribeSafely(
                        onNext = { view?.searchQuery = it },
                        onError = { handleError(it, view) }
                )
        )

        // The dialog is shown only when channels are selected and navigation is enabled;
        // otherwise, and also on error, it is dismissed.
        unwrap(view?.dialogRequests
                ?.map { hasSelectedChannels() and isDialogEnabled }
                ?.subscribeSafely(
                        onNext = { shouldShowDialog ->
                            if (shouldShowDialog) routing.showEnableChannelsDialog()
                            else routing.dismissDialog()
                        },
                        onError = {
                            handleError(it, view)
                            routing.dismissDialog()
                        }
                )

        )
    }


    /**
     * The lock is read from the view's current selection after channels are added, not from the
     * emitted item.
     */
    private fun <T> Observable<T>.updateConfirmationButtonLock() =
            doOnNext { view?.let { it.setConfirmationButtonLocked(locked = it.selectedChannels.isEmpty()) } }

    /**
     * defaultIfEmpty lets the incoming channels pass through unmarked when the owned stream
     * completes without emitting; the count shown is the owned list's size.
     */
    private fun markOwnedChannelsAndShowTheirAmountOnView(incomingChannels: List<EpgChannel>): Observable<List<EpgChannel>> =
            interactor
                    .observeOwnedChannels()
                    .defaultIfEmpty(listOf())
                    .pairWithOwnedChannels(incomingChannels = incomingChannels)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { (ownedChannels) -> view?.setSelectedChannelsCount(ownedChannels.size) }
                    .map { (_, markedChannels) -> markedChannels }

    private fun Observable<List<EpgChannel>>.pairWithOwnedChannels(
            incomingChannels: List<EpgChannel>
    ) = map { ownedChannels ->
        Pair(first = ownedChannels, second = incomingChannels.markOwnedAndReturnIncomingChannels(ownedChannels))
    }

    /**
     * The receiver list is left unchanged; matches by id are replaced in a copy. For example,
     * incoming [A, B, C] with owned [B] gives [A, B(owned=true), C]. Owned ids missing from the
     * incoming list are ignored.
     */
    private fun List<EpgChannel>.markOwnedAndReturnIncomingChannels(ownedChannels: List<EpgChannel>): List<EpgChannel> {
        val incomingChannelsWithOwned: MutableList<EpgChannel> = toMutableList()

        ownedChannels.forEach { ownedChannel ->
            findWithIndex { it.id == ownedChannel.id }?.let { (incoming, index) ->
                incomingChannelsWithOwned[index] = incoming.copy(owned = true)
            }
        }

        return incomingChannelsWithOwned
    }

    /**
     * clearMelsaLix completes before clearSelectedChannels starts, and the original item is passed
     * on unchanged.
     */
    private fun <T> Observable<T>.clearPreviousEpgSelections() =
            flatMapCompletableKeepingItem { interactor.clearMelsaLix() }
                    .flatMapCompletableKeepingItem { interactor.clearSelectedChannels() }

    /**
     * Without a view, each source falls back to an error stream built from its message, so the
     * merged stream reaches onError instead of silently never emitting.
     */
    private fun searchOrSelectedChannels(): Observable<Any> {
        val selectedChannels =
                view?.selectedChannelsChanges?.map { } ?: "view?.selectedChannelsChanges is null!".errorObservable()

        val searchState =
                view?.searchViewStateChanges?.map { } ?: "view?.searchViewStateChanges is null!".errorObservable()

        return Observable.merge(selectedChannels, searchState)
    }

    private val searchViewIsExpanded
        get() = view?.searchViewState == SearchViewState.EXPANDED

    /**
     * A missing view counts as navigation disabled, so no dialog is shown.
     */
    private val isDialogEnabled
        get() = view?.isNavigationEnabled ?: false

    private fun hasSelectedChannels() =
            view?.selectedChannels?.isNotEmpty() ?: false
}
