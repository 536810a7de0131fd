/*
 * When a view is attached, it subscribes to the view's verification requests and opens
 * verification through routing on each one. Errors are passed to ErrorHandler together with the
 * view.
 */
package pl.wp.qualano.viper.androidtv.card_verification

import base.BasePresenter
import gj.AtvCardVerificationRouting
import gj.AtvCardVerificationView
import ki.TvRegisterInteractor
import pl.wp.qualano.util.subscribeObservableDefault
import pl.wp.qualano.util.ErrorHandler

class AtvCardVerificationPresenter(
        interactor: TvRegisterInteractor,
        routing: AtvCardVerificationRouting
) : BasePresenter<AtvCardVerificationView, TvRegisterInteractor, AtvCardVerificationRouting>( interactor, routing ) {

    override fun attachView( view: AtvCardVerificationView? ) {
        super.attachView( view )

        // With a null view, the safe calls skip the subscription and addDisposable receives null.
        addDisposable( view?.verificationRequests()?.subscribeObservableDefault ( { routing.openVerification() }, { ErrorHandler.handle( it, view ) } ) )
    }
}
