/*
 * Drives a search bottom sheet from its own state changes. Each reported state goes back to the
 * view to resize the search area. The sheet is closed either when dismissBottomSheet is called or
 * when it reaches the half-expanded state. Both streams are observed on the main thread, send
 * errors to the view's showError and are registered with addDisposable.
 */
package pl.wp.qualano.viper.bottomsheet_search

import ki.EpgProgramListRouting
import ki.TvRegisterInteractor
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import pl.wp.qualano.util.subscribeObservableDefault
import app.core.mapToUnit
import base.BasePresenter
import app.searchsheet.SearchBottomSheetView

class SearchBottomSheetPresenter(
    interactor: TvRegisterInteractor,
    routing: EpgProgramListRouting
) :
    BasePresenter<SearchBottomSheetView, TvRegisterInteractor, EpgProgramListRouting>(
        interactor,
        routing
    ) {

    /**
     * Feeds explicit dismiss requests into the merged stream built in attachView. A PublishSubject
     * keeps no value, so a request made before that subscription exists is dropped.
     */
    private val dismissSubject: PublishSubject<Unit> = PublishSubject.create()

    override fun attachView(view: SearchBottomSheetView) {
        super.attachView(view)

        // sheetStateChanges is subscribed here and again for the half-expanded stream, so the
        // view's state stream gets two separate subscribers.
        val bottomSheetStateListener = view
            .sheetStateChanges()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        addDisposable(
            bottomSheetStateListener.subscribeObservableDefault(
                {
                    view.adjustSearchHeight(it)
                }, {
                    view.showError(it)
                }
            )
        )

        // The sheet is dismissed on request or once it reaches the half-expanded state
        val dismissBottomSheetListener =
            Observable.merge(dismissSubject, getBottomSheetStateHalfExpandedEvents())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        addDisposable(
            dismissBottomSheetListener.subscribeObservableDefault(
                {
                    view.dismissSheet()
                }, {
                    view.showError(it)
                }
            )
        )
    }

    /**
     * Reads the inherited view. If it is null, the fallback never emits and dismissBottomSheet
     * becomes the only trigger. Otherwise it emits Unit for each state equal to
     * STATE_HALF_EXPANDED, so dragging from expanded to half-expanded closes the sheet.
     */
    private fun getBottomSheetStateHalfExpandedEvents() = view?.sheetStateChanges()
        ?.observeOn(Schedulers.io())
        ?.filter { it.isHalfExpandedState() }
        ?.mapToUnit() ?: Observable.never()

    private fun Int.isHalfExpandedState() = this == BottomSheetBehavior.STATE_HALF_EXPANDED

    fun dismissBottomSheet() {
        dismissSubject.onNext(Unit)
    }

}
