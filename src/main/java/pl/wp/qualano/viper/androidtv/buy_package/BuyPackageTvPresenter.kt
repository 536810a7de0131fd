/*
 * Ties the buy-package TV screen to its own event streams. After the base attach, it subscribes to
 * the view's selection, message and close streams and registers each subscription through
 * addDisposable. Errors on any stream go to view.showError. The interactor and routing are only
 * handed to the base class.
 */
package pl.wp.qualano.viper.androidtv.buy_package

import fj.BuyPackageTvView
import base.BasePresenter
import io.reactivex.rxkotlin.subscribeBy
import ki.EpgProgramListRouting
import ki.TvRegisterInteractor

class BuyPackageTvPresenter(
    private val dummyInteractor: TvRegisterInteractor,
    private val dummyRouting: EpgProgramListRouting
) : BasePresenter<BuyPackageTvView, TvRegisterInteractor, EpgProgramListRouting>( dummyInteractor, dummyRouting ) {

    override fun attachView( view: BuyPackageTvView ) {
        super.attachView( view )

        // Each selected packageId drives two calls in order: the package is highlighted first,
        // then its price is updated.
        addDisposable(
                view.selectionEvents()
                    .subscribeBy(
                            onError = { error -> view.showError( error ) },
                            onNext = { packageId ->
                                view.highlightPackage( packageId )
                                view.updatePrice( packageId )
                            }
                    )
        )
        // Each message event is passed to the view as it arrives.
        addDisposable(
                view.messageEvents()
                    .subscribeBy(
                            onError = { error -> view.showError( error ) },
                            onNext = { message ->
                                view.showMessage( message )
                            }
                    )
        )

        // The emitted value is ignored, and any close event closes the view.
        addDisposable(
                view.closeEvents().subscribeBy(
                        onError = { error -> view.showError( error ) },
                        onNext = { view.close() }
                )
        )
    }

}
