package pl.wp.qualano.viper.main.smartlook

import com.smartlook.android.core.api.Smartlook
import base.BasePresenter
import ga.Schedulers
import ki.EpgProgramListRouting
import ki.EpgProgramListRoutingFactory
import ki.TvRegisterInteractor
import ki.TvRegisterInteractorFactory
import pl.wp.qualano.util.subscribeObservableDefault
import pl.wp.qualano.viper.main.user_changes.UserChangesPresenter
import s6.ServiceLocator
import pl.wp.qualano.util.ErrorHandler
import wm.HttpSessionView

/**
 * Forwards the current user's identifier and type to Smartlook each time the observed user
 * changes.
 */
class SmartlookUserPresenter(
        private val smartlook: Smartlook
) : BasePresenter<HttpSessionView, TvRegisterInteractor, EpgProgramListRouting>(
        TvRegisterInteractorFactory,
        EpgProgramListRoutingFactory
) {

    override fun attachView(view: HttpSessionView) {
        // firstElement takes only the first UserChangesPresenter emitted, so the user stream is
        // subscribed once per attach.
        ServiceLocator.getInstance().get(UserChangesPresenter::class.java)
                .firstElement()
                .flatMapObservable { it.observeUser() }
                .observeOn(Schedulers.io())
                .subscribeObservableDefault(
                        onNext = {
                            smartlook.user.apply {
                                identifier = it.identifier
                                // Stores the enum constant name, so renaming a constant changes
                                // the value recorded for existing users.
                                properties.putString("type", it.type.name)
                            }
                        },
                        onError = ErrorHandler::handle
                ).run {
                    // Registered with the presenter's disposables so the subscription is released
                    // together with the presenter.
                    addDisposable(this)
                }
    }
}
