/*
 * Drives the menu and selection of an AtvMainView by wiring the view's subjects to view calls
 * inside attachView. A value on menuRequests loads the menu list from the interactor on an IO
 * thread and records each VOD item's slug and position in slugIndexes. It then shows the list with
 * page and row 0 selected, and selectSlug later reads that map to jump to an item. Header and row
 * position streams expand or collapse the menu and forward rows to the view, gated by
 * view.handleBack(). Other presenters are reached through Moviper's registry: visible-screen
 * events call retry() on the single VodPlaybackPresenter, and presenterRequests calls
 * resumeTvPlayback() on the single MainPresenter. The public Completables act through getView(),
 * so with no view attached they change nothing or never complete.
 */
package pl.wp.qualano.viper.androidtv.main

import app.core.handleErrorInView
import pl.wp.qualano.util.subscribeObservableDefault
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.rxkotlin.withLatestFrom
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.mateuszkoslacz.moviper.presenterbus.Moviper
import app.view2.Presenter
import base.BasePresenter
import vod.playback.VodPlaybackPresenter
import pl.wp.qualano.data.event.ScreenVisibilityEvent
import pl.wp.qualano.exception.NoInternetDialogException
import pl.wp.qualano.exception.NoInternetException
import pl.wp.qualano.util.flatMapCompletableObservable
import pl.wp.qualano.util.subscribeCompletableDefault
import pl.wp.qualano.viper.main.MainPresenter
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleSource

class MainTvPresenter(
  interactor: AtvMenuSource,
  routing: AtvMainRouter
) : BasePresenter<AtvMainView, AtvMenuSource, AtvMainRouter>(interactor, routing), Presenter<AtvMainView> {

  /**
   * Last header position pushed by emitSelectedIndex, starting at 0; the row-position stream is
   * paired with it so syncSelectionIndex reruns only when row and header positions agree.
   */
  private val selectedIndex = BehaviorSubject.createDefault(0)
  /**
   * Each value looks up MainPresenter and calls resumeTvPlayback; the subject is also handed to
   * NoInternetDialogException, so code holding that exception can emit on it.
   */
  private val presenterRequests = PublishSubject.create<Unit>()
  /**
   * Each value starts a menu load; it is handed to NoInternetDialogException too, so emitting on
   * it again reloads the list.
   */
  private val menuRequests = PublishSubject.create<Unit>()
  /**
   * Maps the slug of each VOD menu item to its position in the full list; it is written on an IO
   * thread and read on the main thread, so every access is synchronized on the map.
   */
  private val slugIndexes = mutableMapOf<String, Int>()

  override fun attachView(view: AtvMainView) {
    super.attachView(view)

    // switchMap drops an in-flight load when a new request arrives; load errors go to
    // reportListError and are replaced by an empty stream so this subscription stays alive for
    // later requests, and empty lists are skipped so the view keeps its previous items.
    addSubscription(
      menuRequests
        .switchMap {
          loadMenuItems()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { reportListError(view, it) }
            .onErrorResumeNext(Observable.empty<List<MenuItem2>>())
        }
        .filter { isNotEmptyList(it) }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeObservableDefault({ showMenuItems(view, it) }, { reportListError(view, it) })
    )

    addSubscription(
      presenterRequests
        .observeOn(AndroidSchedulers.mainThread())
        .flatMapCompletableObservable {
          // Lookup failures go to handleErrorInView and are then swallowed, so later requests
          // still reach MainPresenter.
          dispatchPresenterHide()
            .doOnError { it.handleErrorInView(view) }
            .onErrorComplete()
        }
        .subscribe()
    )

    // Position 0 expands the menu only if view.handleBack() is true; the next subscription covers
    // every other case, so position 0 with handleBack() false collapses it, and handleBack() is
    // called in both filters for position 0.
    addSubscription(
      view.headerPositionSubject
        .observeOn(AndroidSchedulers.mainThread())
        .filter { isFirstSelected(view, it) }
        .subscribeObservableDefault({ onFirstSelected(view, it) }, { reportFocusError(view, it) })
    )

    addSubscription(
      view.headerPositionSubject
        .observeOn(AndroidSchedulers.mainThread())
        .filter { isNotFirstSelected(view, it) }
        .subscribeObservableDefault({ onNotFirstSelected(view, it) }, { reportScrollError(view, it) })
    )

    // The filter ignores the position itself, so any row is forwarded to onRowClicked while
    // handleBack() is true.
    addSubscription(
      view.rowPositionSubject
        .observeOn(AndroidSchedulers.mainThread())
        .filter { isViewReadyForIndex(view, it) }
        .subscribeObservableDefault({ applySelectedIndex(view, it) }, { reportIndexError(view, it) })
    )

    // withLatestFrom emits only on headersHiddenSubject and drops values sent before any row
    // position arrived; the latest row becomes the selected page.
    addSubscription(
      view.headersHiddenSubject.withLatestFrom(view.rowPositionSubject)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeObservableDefault({ applyPairSelection(view, it) }, { reportPairError(view, it) })
    )

    // Syncs the selection once the reported row position matches the last emitted index
    addSubscription(
      view.rowPositionSubject.withLatestFrom(selectedIndex)
        .filter { isPairMatching(it) }
        .flatMapCompletable { resumeSelectionFlow(it) }
        .subscribeCompletableDefault({ reportSelectionError(view, it) })
    )

    // Only visible events reach VodPlaybackPresenter.retry(); a missing or duplicated presenter
    // ends in reportVisibilityError.
    addSubscription(
      view.screenVisibilityEvents
        .filter { isVisibleEvent(it) }
        .flatMapCompletableObservable { dispatchVisibilityToHost(it) }
        .subscribeObservableDefault(onError = { reportVisibilityError(view, it) })
    )

    addSubscription(
      view.menuClickSubject
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeObservableDefault(onNext = { onTitleClicked() }, onError = { reportSearchError(view, it) })
    )

    // Fires the first load; it must follow the subscriptions above, because a PublishSubject drops
    // values sent before anyone subscribes.
    menuRequests.onNext(Unit)
  }

  private fun onTitleClicked() {
    getRouting().navigateBack()
  }

  /**
   * Indexing runs on the IO scheduler, so slugIndexes is updated before the list reaches the main
   * thread; NoInternetException is rewrapped and other errors pass through unchanged.
   */
  private fun loadMenuItems(): Observable<List<MenuItem2>> {
    val source = getInteractor()
    return source.menuItems
      .observeOn(Schedulers.io())
      .doOnNext { indexChannelSlugs(it) }
      .onErrorResumeNext { error: Throwable -> wrapNoInternetError(error) }
  }

  /**
   * Clears first so slugs from an earlier list cannot linger. Positions count all items: [other,
   * Vod a, Vod b] gives {a=1, b=2}, and a repeated slug keeps its last position.
   */
  private fun indexChannelSlugs(menuItems: List<MenuItem2>) = synchronized(slugIndexes) {
    slugIndexes.clear()
    slugIndexes.putAll(
      menuItems
        .mapIndexedNotNull { index, item ->
          when (item) {
            is MenuItem2.VodMenuItem -> item.slug to index
            else -> null
          }
        }
        .toMap()
    )
  }

  /**
   * Moves to the main thread before touching the view and completes after one selection attempt.
   */
  fun selectSlug(slug: String): Completable =
    Single.just(Unit)
      .observeOn(AndroidSchedulers.mainThread())
      .flatMapCompletable {
        scheduleSelectSlug(slug, it)
      }

  /**
   * The dialog exception carries both request subjects along with the original error.
   */
  private fun wrapNoInternetError(error: Throwable): Observable<List<MenuItem2>> {
    return when (error) {
      is NoInternetException -> Observable.error(
        NoInternetDialogException(
          error,
          menuRequests,
          presenterRequests
        )
      )

      else -> Observable.error(error)
    }
  }

  private fun isNotEmptyList(it: List<MenuItem2>) = it.isNotEmpty()

  /**
   * After replacing the items, selects page and row 0 so the selection starts at the top.
   */
  private fun showMenuItems(view: AtvMainView, list: List<MenuItem2>) {
    view.setMenuItems(list)
    view.onPageSelected(0)
    view.onRowClicked(0)
  }

  /**
   * && short-circuits, so handleBack() is queried only for position 0.
   */
  private fun isFirstSelected(view: AtvMainView, selectedPosition: Int): Boolean {
    return selectedPosition == 0 && view.handleBack()
  }

  private fun onFirstSelected(view: AtvMainView, integer: Int) {
    view.expandMenu()
  }

  private fun isNotFirstSelected(view: AtvMainView, selectedPosition: Int) =
    !isFirstSelected(view, selectedPosition)

  private fun onNotFirstSelected(view: AtvMainView, integer: Int) {
    view.collapseMenu()
  }

  private fun isViewReadyForIndex(view: AtvMainView, selectedPosition: Int) =
    view.handleBack()

  private fun applySelectedIndex(view: AtvMainView, integer: Int) {
    view.onRowClicked(integer)
  }

  private fun applyPairSelection(view: AtvMainView, selected: Pair<Unit, Int>) {
    view.onPageSelected(selected.second)
  }

  /**
   * The pair is (row position, selectedIndex); for example (2, 2) passes and (2, 0) does not.
   */
  private fun isPairMatching(selected: Pair<Int, Int>) =
    selected.first == selected.second

  /**
   * The pair only triggers the resync; its values are not used.
   */
  private fun resumeSelectionFlow(indexPair: Pair<Int, Int>): Completable {
    return syncSelectionIndex()
  }

  private fun emitSelectedIndex() {
    getView()?.let {
      selectedIndex.onNext(it.selectedHeaderPosition)
    }
  }

  /**
   * Pushes the current header position into selectedIndex, then hides the menu list on the main
   * thread when a view is attached and handleBack() is true; otherwise filter yields an empty
   * Maybe and the Completable just completes.
   */
  fun syncSelectionIndex(): Completable {
    return Single.fromCallable { emitSelectedIndex() }
      .filter { isViewAttachedAndReady(it) }
      .observeOn(AndroidSchedulers.mainThread())
      .flatMapCompletable { scheduleScrollToTop(it) }
  }

  /**
   * No attached view counts as not ready.
   */
  private fun isViewAttachedAndReady(it: Unit) =
    getView()
      ?.handleBack()
      ?: false

  private fun scheduleScrollToTop(it: Unit): Completable =
    Completable.fromAction { scrollViewToTop() }

  private fun scrollViewToTop() {
    getView()?.hideMenuList()
  }

  /**
   * Completes on the first headersHiddenSubject value; with no view it never completes, and if the
   * subject completes without a value, firstOrError fails.
   */
  fun viewReadyCompletable(): Completable =
    getView()
      ?.headersHiddenSubject
      ?.firstOrError()
      ?.ignoreElement()
      ?: Completable.never()

  /**
   * Returns the view to page 0 and row 0 on the main thread.
   */
  fun resetSelectionCompletable(): Completable =
    Single.just(Unit)
      .observeOn(AndroidSchedulers.mainThread())
      .flatMapCompletable { scheduleResetSelection(it) }

  private fun scheduleResetSelection(it: Unit): CompletableSource =
    Completable.fromAction { resetSelectionInView() }

  private fun resetSelectionInView() {
    getView()?.onPageSelected(0)
    getView()?.onRowClicked(0)
  }

  private fun scheduleSelectSlug(slug: String, it: Unit): Completable =
    Completable.fromAction { selectSlugIndex(slug) }

  private fun selectSlugIndex(slug: String) {
    // Unknown slugs fall back to the first stored value; the map keeps insertion order, so with
    // {a=1, b=2} slug x selects 1, and an empty map selects nothing.
    val index = synchronized(slugIndexes) { slugIndexes[slug] ?: slugIndexes.values.firstOrNull() }

    if (index != null) {
      getView()?.onPageSelected(index)
      getView()?.onRowClicked(index)
    }
  }

  /**
   * singleOrError fails when zero or several MainPresenters are registered; either failure is
   * turned into a NoSuchElementException naming MainPresenter.
   */
  private fun dispatchPresenterHide() =
    Moviper.getInstance()
      .getPresenters(MainPresenter::class.java)
      .singleOrError()
      .onErrorResumeNext { MainPresenterLookup(it) }
      .doOnSuccess { MainPresenterHideAction()(it) }
      .ignoreElement()

  private object MainPresenterLookup : (Throwable) -> SingleSource<out MainPresenter> {
    override fun invoke(it: Throwable): SingleSource<out MainPresenter> =
      Single.error<MainPresenter>(
        NoSuchElementException(
          "Cannot find ${MainPresenter::class.simpleName}"
        )
      )
  }

  /**
   * The cast holds because the instance comes from a lookup filtered by MainPresenter.
   */
  private class MainPresenterHideAction : (Presenter<*>) -> Unit {
    override fun invoke(presenter: Presenter<*>) {
      (presenter as MainPresenter).resumeTvPlayback()
    }
  }

  private fun isVisibleEvent(it: ScreenVisibilityEvent) = it.isVisible()

  private fun dispatchVisibilityToHost(event: ScreenVisibilityEvent): Completable =
    Moviper.getInstance()
      .getPresenters(VodPlaybackPresenter::class.java)
      .singleOrError()
      .onErrorResumeNext { HostLookup(it) }
      .doOnSuccess { HostDismissAction()(it) }
      .ignoreElement()

  private object HostLookup : (Throwable) -> SingleSource<out VodPlaybackPresenter> {
    override fun invoke(it: Throwable): SingleSource<out VodPlaybackPresenter> =
      Single.error<VodPlaybackPresenter>(NoSuchElementException("Cannot find ${VodPlaybackPresenter::class.simpleName}"))
  }

  /**
   * The cast holds because the instance comes from a lookup filtered by VodPlaybackPresenter.
   */
  private class HostDismissAction : (Presenter<*>) -> Unit {
    override fun invoke(presenter: Presenter<*>) {
      (presenter as VodPlaybackPresenter).retry()
    }
  }

  /**
   * Each report function below forwards the error to handleErrorInView for the same view.
   */
  private fun reportListError(view: AtvMainView, it: Throwable) {
    it.handleErrorInView(view)
  }

  private fun reportFocusError(view: AtvMainView, it: Throwable) {
    it.handleErrorInView(view)
  }

  private fun reportScrollError(view: AtvMainView, it: Throwable) {
    it.handleErrorInView(view)
  }

  private fun reportIndexError(view: AtvMainView, it: Throwable) {
    it.handleErrorInView(view)
  }

  private fun reportPairError(view: AtvMainView, it: Throwable) {
    it.handleErrorInView(view)
  }

  private fun reportVisibilityError(view: AtvMainView, it: Throwable) {
    it.handleErrorInView(view)
  }

  private fun reportSelectionError(view: AtvMainView, it: Throwable) {
    it.handleErrorInView(view)
  }

  private fun reportSearchError(view: AtvMainView, it: Throwable) {
    it.handleErrorInView(view)
  }
}
