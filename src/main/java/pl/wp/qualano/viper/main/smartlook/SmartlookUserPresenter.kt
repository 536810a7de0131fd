/*
 * Feeds the Smartlook user profile from the user-change stream of a UserChangesPresenter found
 * through Moviper's presenter bus. When a view attaches, it takes the first such presenter,
 * switches to its stream and handles each change on the io scheduler. Each change sets a sha256
 * hash of the token as the identifier and the user type name as the "type" property. The
 * subscription is registered with addDisposable.
 */
package pl.wp.qualano.viper.main.smartlook

import com.smartlook.android.core.api.Smartlook
import base.BasePresenter
import io.reactivex.schedulers.Schedulers
import ki.EpgProgramListRouting
import common.TvInteractor
import tvconfig.TvInteractorImpl
import pl.wp.qualano.util.subscribeObservableDefault
import pl.wp.qualano.viper.main.user_changes.UserChangesPresenter
import com.mateuszkoslacz.moviper.presenterbus.Moviper
import pl.wp.qualano.util.ErrorHandler
import pl.wp.qualano.viper.main.MainScreenView
import pl.wp.qualano.logger.dotgif.sha256

class SmartlookUserPresenter(
        private val smartlook: Smartlook
) : BasePresenter<MainScreenView, TvInteractor, EpgProgramListRouting>(
        TvInteractorImpl.instance,
        object : EpgProgramListRouting {}
) {

    override fun attachView(view: MainScreenView) {
        // firstElement takes only a presenter registered at attach time; if none exists, the Maybe
        // completes empty and Smartlook never receives user changes from this subscription.
        Moviper.getInstance().getPresenters(UserChangesPresenter::class.java)
                .firstElement()
                .flatMapObservable { it.userChangesStream() }
                .observeOn(Schedulers.io())
                .subscribeObservableDefault(
                        onNext = {
                            smartlook.user.apply {
                                // Only the sha256 result of the token is stored, never the raw
                                // token; a null token sets the identifier to null rather than
                                // keeping the previous user's value.
                                identifier = it.token?.let(::sha256)
                                properties.putString("type", it.type.name)
                            }
                        },
                        onError = ErrorHandler::handle
                ).run {
                    addDisposable(this)
                }
    }
}
