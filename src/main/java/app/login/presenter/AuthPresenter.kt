/*
 * Presenter for the register screen. In attachView it subscribes to three view streams and hands
 * each subscription to addDisposable. The register stream shows progress and switches to the io
 * scheduler. It adds a captcha token unless routing already reports a login, then registers and
 * logs in. Back on the main thread it hides progress, signals events, syncs the email, and routes
 * by the view's login intent flag.
 */
package app.login.presenter

import app.core.flatMapCompletableToItem
import app.core.handleError
import app.core.handleErrorInView
import app.core.justSingle
import app.core.doOnNextOrError
import pl.wp.qualano.util.subscribeObservable
import pl.wp.qualano.util.subscribeObservableDefault
import base.BasePresenter
import bundle.LoginBundle
import bundle.RegisterBundle
import com.norrovio.lib.AmMonitoring
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import app.view2.Presenter

class AuthPresenter(
    interactor: RegisterInteractor,
    routing: LoginRouting,
    private val amMonitoring: AmMonitoring
) :
        BasePresenter<RegisterView, RegisterInteractor, LoginRouting>(interactor, routing),
    Presenter<RegisterView> {

    override fun attachView(attachingView: RegisterView) {
        super.attachView(attachingView)
        // A missing view counts as false, so filter drops it and no error is shown; only a true
        // flag shows the login error.
        addDisposable(
            Single.just(view()?.getLoginIntentData() ?: false)
                .filter { it }
                .subscribeObservableDefault(
                    { view()?.showLoginError() },
                    { it.handleErrorInView(view()) }
                ))

        // Each login event routes to TV login when routing reports a logged-in state, otherwise to
        // login selection.
        addDisposable(
            view()?.getLoginEvents()
                ?.subscribeObservableDefault(
                    {
                        if (routing.isLoggedIn()) {
                            routing.openTvLogin()
                        } else {
                            routing.finishAndOpenLoginSelection()
                        }
                    },
                    { it.handleErrorInView(view()) }))

        addDisposable(view()?.getRegisterEvents()
            ?.doOnNext { view()?.showProgress() }
            ?.observeOn(Schedulers.io())
            ?.doOnNext { it.validate() }
            ?.flatMapSingle { if (routing.isLoggedIn()) it.justSingle() else observeRegisterBundle(it) }
            //Register on BE
            ?.flatMapCompletableToItem { interactor.registerUser(it) }
            //Convert to loginBundle and login
            ?.flatMapCompletableToItem { loginWithBundle(it.toLoginBundle()) }
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.doOnNextOrError { view()?.hideProgress() }
            ?.doOnNext { eventsSubject.onNext(Unit) }
            ?.doOnNext { amMonitoring.syncEmail(it.email) }
            ?.map { view()?.getLoginIntentData() ?: false }
            ?.subscribeObservable({
                // The flag is read from the view after login; true opens PIN login, and false or a
                // missing view opens main.
                if (it) {
                    routing.openPinLogin()
                } else {
                    routing.openMain()
                }
            }, { it.handleErrorInView(view()) })
        )
    }

    /**
     * Returns a copy of the bundle with recaptchaToken replaced by the token routing emits; the
     * original bundle is left untouched.
     */
    fun observeRegisterBundle(registerBundle: RegisterBundle): Single<RegisterBundle> {
        return routing.getCaptchaToken()
            .map { it -> registerBundle.copy(recaptchaToken = it) }
    }


    /**
     * Login errors are passed to handleError and then turned into completion, so a failed login
     * does not end the register stream.
     */
    private fun loginWithBundle(loginBundle: LoginBundle): Completable {
        return routing.loginWithBundle(loginBundle)
            .doOnError { it.handleError() }
            .onErrorComplete()
    }

    /**
     * Receives Unit once per registration that reaches the main thread; outside code reads it only
     * through events.
     */
    private val eventsSubject: PublishSubject<Unit> = PublishSubject.create()

    val events: Observable<Unit>
        get() = eventsSubject
}
