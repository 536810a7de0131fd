/*
 * Connects the lite cover bottom sheet's view events to the interactor and routing once a view is
 * attached. Each of the three streams runs interactor.buyPackage() on the io scheduler, then
 * switches back to the main thread for routing and view calls. Errors are reported through
 * showError, and every subscription is passed to attach().
 */
package pl.wp.qualano.viper.lite_package_cover_bottom_sheet

import base.BasePresenter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import lc.AndroidSchedulers
import pl.wp.qualano.util.flatMapSafely
import pl.wp.qualano.util.showError
import pl.wp.qualano.util.subscribeSafely
import wc.Schedulers

class LiteCoverBottomSheetPresenter(
    interactor: LiteCoverBottomSheetInteractor,
    routing: LiteCoverBottomSheetRouting
) : BasePresenter<LiteCoverBottomSheetView, LiteCoverBottomSheetInteractor, LiteCoverBottomSheetRouting>(
    interactor,
    routing
) {

    override fun attachView(view: LiteCoverBottomSheetView) {
        super.attachView(view)

        // Buy clicks: for each result of buyPackage, open the buy-package route and then close the
        // sheet.
        view.buyPackageClicks
            .observeOn(Schedulers.io())
            .flatMapSafely {
                interactor.buyPackage()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSafely(
                onNext = {
                    routing.openBuyPackage()
                    view.close()
                },
                onError = {
                    showError(it, view)
                }
            )
            .attach()

        // This stream also calls buyPackage before it routes to openWatchWithoutPackage and closes
        // the sheet.
        view.watchWithoutPackage
            .observeOn(Schedulers.io())
            .flatMapSafely {
                interactor.buyPackage()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSafely(
                onNext = {
                    routing.openWatchWithoutPackage()
                    view.close()
                },
                onError = {
                    showError(it, view)
                }
            )
            .attach()

        view.bottomSheetStateEvents
            .observeOn(Schedulers.io())
            .filter { it == BottomSheetBehavior.STATE_HIDDEN }
            .flatMapSafely {
                interactor.buyPackage()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSafely(
                onError = {
                    showError(it, view)
                }
            )
            .attach()
    }
}
