/*
 * Drives a TV-provider selection screen with RxJava streams. In b, saved providers are loaded and
 * selected on e(), then available providers are fetched, preselected where needed and passed to
 * setAvailableTvProviders. Confirm clicks are split by the owned-channel count from h(). A
 * positive count shows a warning dialog through i(); a zero count or a dialog confirmation clears
 * previous data, saves the selected providers and opens the main screen through i(). Each
 * subscription is handed to g().
 */
package pl.wp.qualano.viper.epg_tv_providers_selection

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import pl.wp.qualano.data.entity.EpgProvider
import pl.wp.qualano.data.entity.SelectedProviderType
import pl.wp.qualano.util.ErrorHandler
import pl.wp.qualano.util.andThenCompletable
import pl.wp.qualano.util.containsAllByKey
import pl.wp.qualano.util.doOnFinish
import pl.wp.qualano.util.mapNullable
import pl.wp.qualano.util.observableOf
import pl.wp.qualano.util.subscribeWithHandlers

class EpgTvProviderSelectionPresenter :
        f.f.a.a.b.a<EpgTvProviderSelectionView, EpgTvProviderSelectionInteractor, EpgTvProviderSelectionRouter>(),
        f.f.a.b.b.a<EpgTvProviderSelectionView> {

    /**
     * Chains two clearing steps on h() after each emitted item: owned methods first, then owned
     * EPG.
     */
    private fun <T> Observable<T>.clearPreviouslyOwnedEpg() = andThenCompletable {
        h().clearPreviouslyOwnedMethods()
    }.andThenCompletable { h().clearPreviouslyOwnedEpg() }

    /**
     * True when some currently selected unpinned provider has no id match in the incoming list. It
     * is false when e() or its selection is null.
     */
    private fun currentlySelectedNotPinnedProviderIsntPresentInIncomingProviders(it: List<EpgProvider>): Boolean = e()?.getSelectedProviders()
            ?.filterUnpinnedProviders()
            ?.containsAllByKey(it) { it.id }?.not() ?: false

    /**
     * Keeps only a zero owned-channel count: 0 passes and 3 is dropped, so these clicks go
     * straight to saving without a dialog.
     */
    private fun Observable<Unit>.resolveConfirmClicks(): Observable<Int> =
            flatMap { h().getOwnedChannelsCount() }
                    .filter { it == 0 }

    /**
     * Counterpart of resolveConfirmClicks: a count of 3 passes and leads to the warning dialog,
     * while 0 is dropped.
     */
    private fun Observable<List<EpgProvider>>.confirmClicksWithOwnedChannels(): Observable<Int> =
            flatMap { h().getOwnedChannelsCount() }
                    .filter { it > 0 }

    /**
     * Built once, on first access in b, so the confirm-click stream read from e() at that moment
     * is reused afterwards.
     */
    private val confirmClicksWithoutOwnedChannels by lazy {
        e()?.confirmClicks()?.resolveConfirmClicks()
    }

    private fun List<EpgProvider>.findFirstUnpinnedProvider() = firstOrNull { it.isPinned.not() }

    private fun Map<SelectedProviderType, EpgProvider>.filterUnpinnedProviders() =
            values.filter { it.isPinned.not() }

    /**
     * Picks at most one provider of each kind, pinned first and then unpinned. For [A unpinned, B
     * pinned, C pinned] it returns [B, A]; an empty list gives an empty result.
     */
    private fun List<EpgProvider>.selectFirstPinnedAndUnpinned(): MutableList<EpgProvider> {
        val result = mutableListOf<EpgProvider>()
        firstOrNull { it.isPinned }?.let { result += it }
        firstOrNull { it.isPinned.not() }?.let { result += it }
        return result
    }

    private fun Observable<List<EpgProvider>>.applyProvidersToView(): Observable<List<EpgProvider>> =
            doOnNext {
                // Branches are checked in order. An empty selection is filled first. Otherwise the
                // selection is replaced by the first incoming unpinned provider only when a
                // selected unpinned one is missing from the incoming list; if no incoming unpinned
                // provider exists, the selection stays.
                when {
                    e()?.getSelectedProviders()?.isEmpty() == true -> {
                        // Nothing selected yet: preselect the first pinned and the first unpinned provider
                        e()?.selectProviders(it.selectFirstPinnedAndUnpinned())
                    }
                    currentlySelectedNotPinnedProviderIsntPresentInIncomingProviders(it) -> {
                        it.findFirstUnpinnedProvider()?.let {
                            e()?.selectProviders(listOf(it))
                        }
                    }
                }
            }

    override fun b(view: EpgTvProviderSelectionView) {
        super.b(view)

        // Saved providers are selected before available ones are fetched, so applyProvidersToView
        // sees that selection. A failure of either request falls back to an empty list, which the
        // filter drops, so setAvailableTvProviders is not called.
        g(observableOf(Unit)
                .doOnNext { e()?.showLoading() }
                .flatMap {
                    h()
                            .getSavedProviders()
                            .defaultIfEmpty(listOf())
                            .doOnError { throwable -> ErrorHandler.handle(throwable, e()) }
                            .onErrorReturn {
                                listOf()
                            }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { e()?.selectProviders(it) }
                .flatMap {
                    h()
                            .getAvailableProviders()
                }
                .doOnError {
                    e()?.hideLoading()
                    ErrorHandler.handle(it, e())
                }
                .onErrorReturn { listOf() }
                .filter {
                    it.isNotEmpty()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .applyProvidersToView()
                .andThenCompletable { e()?.setAvailableTvProviders(it) ?: Completable.complete() }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnFinish { e()?.hideLoading() }
                .subscribeBy(onError = { throwable -> ErrorHandler.handle(throwable, e()) }))

        // Dialog path: reads the current selection on each click, ignores clicks with nothing
        // selected, and continues only when channels are owned.
        val confirmClicksWithOwnedChannels = e()?.confirmClicks()
                ?.mapNullable {
                    e()?.getSelectedProviders()?.values?.toList()
                }
                ?.filter { it.isNotEmpty() }
                ?.confirmClicksWithOwnedChannels()
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWithHandlers(
                        handleEach = {
                            i().showChannelsSelectionWillBeLostDialog(it)
                        },
                        handleOnError = { throwable -> ErrorHandler.handle(throwable, e()) }
                )
        g(confirmClicksWithOwnedChannels)

        // Save path fed by dialog confirmations and by clicks with no owned channels. Previous
        // data is cleared before saveProviders runs, and the chosen providers are shown and the
        // main screen opened only after the save. On error the button loading is hidden.
        g(Observable.merge(i().getDialogConfirmClicks(),
                confirmClicksWithoutOwnedChannels)
                .mapNullable {
                    e()?.getSelectedProviders()?.values?.toList()
                }
                .filter { it.isNotEmpty() }
                .doOnNext {
                    e()?.showButtonLoading()
                }
                .clearPreviouslyOwnedEpg()
                .andThenCompletable { h().saveProviders(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithHandlers(
                        handleEach = { providers ->
                            i().showChosenProviders(providers)
                            i().openMainScreen()
                        },
                        handleOnError = { throwable ->
                            e()?.hideButtonLoading()
                            ErrorHandler.handle(throwable, e())
                        }
                ))
    }

    override fun d() = EpgTvProviderSelectionModel()

    override fun c() = EpgTvProviderSelectionRouting()
}
