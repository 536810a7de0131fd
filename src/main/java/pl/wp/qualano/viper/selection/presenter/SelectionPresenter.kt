/*
 * Drives the login selection screen: once a view is attached, it subscribes to the view's click
 * and PIN request streams and turns each one into routing calls. The Facebook path logs in through
 * the interactor and reports registration or login statistics. It then applies GDPR settings from
 * the returned User, hands the LoginBundle to the SmartLock presenter, syncs the email with
 * monitoring, and routes by the view's PIN flag. The OneLogin path checks availability, shows a
 * loading state, fetches a URL, and resets the button if that fails. Every subscription goes to
 * addDisposable, and errors go to ErrorHandler with the current view.
 */
package pl.wp.qualano.viper.selection.presenter

import analytics.GaLoginEvent
import analytics.GaRegistrationEvent
import base.BasePresenter
import com.norrovio.lib.AmMonitoring
import event.ButtonClickEvent
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import gdpr.GdprSettings
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit.MILLISECONDS
import logging.Logger
import login.LoginBundle
import pl.wp.qualano.logger.statistic.fb.LoginMethod
import pl.wp.qualano.logger.statistic.ga360.RegistrationMethod
import pl.wp.qualano.logger.statistic.singular.SingularStatistic
import app.core.flatMapCompletableToItem
import pl.wp.qualano.util.gdpr.GdprEvent
import pl.wp.qualano.util.logErrorsExceptDefault
import pl.wp.qualano.util.reportEachStatistic
import pl.wp.qualano.util.subscribeObservable
import pl.wp.qualano.viper.selection.SelectionContract
import pl.wp.qualano.viper.smart_lock.SmartLockPresenter
import pl.wp.qualano.viper.smart_lock.SmartLockPresenterType
import selection.SelectionInteractor
import selection.SelectionRouting
import statistic.FacebookLoginError
import statistic.LoginStatistic
import statistic.RegistrationStatistic
import tracking.RegistrationEvent
import tracking.SingularLoginEvent
import user.GdprConfig
import app.model.User
import pl.wp.qualano.util.ErrorHandler
import util.ServiceLocator
import util.Statistics

/**
 * Presenter używany do controllera logowania na stronie wyboru logowania.
 */
abstract class SelectionPresenter :
        BasePresenter<SelectionContract.View, SelectionInteractor, SelectionRouting> {

    /**
     * Passed to every statistics call and to the error logging of the Facebook chain.
     */
    val log: Logger
    /**
     * Receives the email of each Facebook login that gets past the SmartLock step.
     */
    val amMonitoring: AmMonitoring

    /**
     * Only stores dependencies; no stream is wired until attachView.
     */
    constructor(log: Logger,
                amMonitoring: AmMonitoring,
                interactor: SelectionInteractor,
                routing: SelectionRouting) : super(interactor, routing) {
        this.log = log
        this.amMonitoring = amMonitoring
    }

    override fun attachView(view: SelectionContract.View) {
        // Called first so that this.view is set before the chains below read it.
        super.attachView(view)

        // isPinRequired is read when each request arrives, not at attach time, and a missing view
        // counts as false.
        this.view?.facebookPinRequests
                ?.map { this.view?.isPinRequired ?: false }
                ?.subscribeObservable({
                    routing.startPinLogin(it)
                }, {
                    ErrorHandler.handleError(it, this.view)
                })
                .let { addDisposable(it) }

        // A true flag opens PIN login; false skips it and opens the main screen.
        this.view?.oneLoginPinRequests
                ?.map { this.view?.isPinRequired ?: false }
                ?.subscribeObservable({
                    if (it) routing.openPinLogin(true)
                    else routing.openMainScreen()
                }, {
                    ErrorHandler.handleError(it, this.view)
                })
                .let { addDisposable(it) }

        // Each click is reported as a button statistic and then waits for routing.waitForPinLogin.
        // Each value from that wait goes to interactor.loginFacebook, which yields a pair of
        // LoginBundle and User.
        this.view?.facebookLoginClicks
                ?.observeOn(Schedulers.c())
                ?.reportEachStatistic(log, ButtonClickEvent("loginFacebookBtnClick"))
                ?.flatMap { routing.waitForPinLogin() }
                ?.flatMapSingle {
                    ServiceLocator.pairWith(interactor.loginFacebook(it), it)
                }
                ?.let { handleFacebookPairs(it) }
                ?.let { updateGdprConfigIfNeeded(it) }
                ?.map {
                    it.first
                }
                ?.flatMapCompletableToItem {
                    // The LoginBundle goes to the SmartLock presenter here; the steps below still
                    // read its email.
                    loginWithSmartLock(it)
                }
                ?.doOnNext {
                    amMonitoring.syncEmail(it.email) // Synchronizacja with NorroVio
                }
                ?.doOnNext {
                    // A success statistic is sent for each completed login. On error, the failure
                    // statistic is sent before logErrorsExceptDefault builds a FacebookLoginError
                    // with method FACEBOOK.
                    Statistics.sendSingular(log, SingularStatistic.login(true))
                }
                ?.doOnError {
                    Statistics.sendSingular(log, SingularStatistic.login(false))
                }
                ?.logErrorsExceptDefault(log, cause = { FacebookLoginError(it, RegistrationMethod.FACEBOOK) })
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.map {
                    // Read after switching to the main thread: true opens the PIN screen after
                    // login, while false or no view opens the main screen.
                    this.view?.isPinRequired ?: false
                }
                ?.subscribeObservable({
                    if (it) routing.openPinAfterLogin()
                    else routing.openMainScreen()
                }, {
                    ErrorHandler.handleError(it, this.view)
                })
                .let { addDisposable(it) }

        // Availability is checked on the main thread. When it is false, the view shows a message
        // and the filter drops the click, so no loading state, statistic or URL request follows.
        this.view?.oneLoginClicks
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.map {
                    routing.canOpenOneLogin()
                }
                ?.doOnNext {
                    if (it == false) this.view?.showOneLoginUnavailable()
                }
                ?.filter { it }
                ?.doOnNext {
                    // LOADING is set before the chain leaves the main thread for the statistic and
                    // the URL fetch.
                    this.view?.setOneLoginState(SelectionContract.View.OneLoginState.LOADING)
                }
                ?.observeOn(Schedulers.c())
                ?.reportEachStatistic(log, ButtonClickEvent("loginOneLoginBtnClick"))
                ?.flatMapSingle {
                    // The URL is fetched once per accepted click and opened through routing on the
                    // main thread.
                    interactor.oneLoginUrl
                }
                ?.observeOn(AndroidSchedulers.mainThread())
                // Najpierw przywraca stan przycisku, potem przekazuje błąd dalej
                ?.onErrorResumeNext { e: Throwable -> resetLoadingDelayed().andThen(Observable.error<String>(e)) }
                ?.subscribeObservable({
                    routing.openOneLogin(it)
                }, {
                    ErrorHandler.handleError(it, this.view)
                })
                .let { addDisposable(it) }

        this.view?.registerClicks
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeObservable({
                    routing.openRegisterScreen()
                }, {
                    ErrorHandler.handleError(it, this.view)
                })
                .let { addDisposable(it) }

        this.view?.closeClicks
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeObservable({
                    routing.closeLoginSelection()
                }, {
                    ErrorHandler.handleError(it, this.view)
                })
                .let { addDisposable(it) }

        // Unlike register and close clicks, back clicks are not moved to the main thread, so
        // finishLogin runs on whatever thread backClicks emits on.
        this.view?.backClicks
                ?.subscribeObservable({
                    routing.finishLogin()
                }, {
                    ErrorHandler.handleError(it, this.view)
                })
                .let { addDisposable(it) }
    }

    /**
     * Po 200 ms przywraca stan przycisku OneLogin do NORMAL.
     *
     * @return [Completable]
     */
    fun resetLoadingDelayed(): Completable =
            Completable.timer(200, MILLISECONDS)
                    .x(AndroidSchedulers.mainThread())
                    .o {
                        // The view is read when this runs; if none is attached, nothing changes.
                        view?.setOneLoginState(SelectionContract.View.OneLoginState.NORMAL)
                    }

    /**
     * Looks up the SmartLock presenter registered under the LOGIN_SELECTION name and asks it to
     * log in with the bundle. The lambda after that call sends errors to ErrorHandler with this
     * screen's view.
     */
    fun loginWithSmartLock(loginBundle: LoginBundle): Completable =
            ServiceLocator
                    .presenterFor(SmartLockPresenter::class.java, SmartLockPresenterType.LOGIN_SELECTION.name)
                    .m {
                        it.loginViaSmartLock(loginBundle)
                    }
                    .p {
                        ErrorHandler.handleError(it, view)
                    }
                    .y()

    /**
     * Returns null when gdprConfig.delay is null, and then no update is made. Otherwise the
     * factory of the matching GdprEvent builds settings, and the delay becomes their timestamp:
     * for example, accepted true with delay 5 gives USER_LOGIN_ACCEPT settings with timestamp 5L.
     */
    fun toGdprConfig(gdprConfig: GdprConfig): GdprSettings? {
        val timestamp = gdprConfig.delay?.toLong()
        return timestamp?.let {
            getGdprEvent(gdprConfig)
                    .configFactory.invoke().copy(timestamp = it)
        }
    }

    /**
     * Exhaustive over a Boolean: accepted maps to USER_LOGIN_ACCEPT and rejected maps to
     * USER_LOGIN_REJECT.
     */
    fun getGdprEvent(gdprConfig: GdprConfig) =
            when (gdprConfig.accepted) {
                true -> GdprEvent.USER_LOGIN_ACCEPT
                false -> GdprEvent.USER_LOGIN_REJECT
            }

    /**
     * Each pair is re-emitted after its GDPR step finishes.
     */
    fun updateGdprConfigIfNeeded(pairs: Observable<Pair<LoginBundle, User>>): Observable<Pair<LoginBundle, User>> =
            pairs
                    .flatMapCompletableToItem {
                        // A null result means the fallback Completable is used instead of
                        // interactor.updateGdprConfig.
                        val gdprSettings = toGdprConfig(it.second.gdprConfig)
                        gdprSettings?.let {
                            interactor.updateGdprConfig(gdprSettings)
                        } ?: Completable.k()
                    }

    /**
     * Only reports statistics; pairs pass through unchanged.
     */
    fun handleFacebookPairs(pairs: Observable<Pair<LoginBundle, User>>): Observable<Pair<LoginBundle, User>> =
            pairs
                    .doOnNext {
                        // Only an explicit true counts as a new registration; false or null is
                        // reported as a login, with the User's email and name sent to Singular.
                        if (it.second.isRegistered == true) {
                            val registrationMethod = RegistrationMethod.FACEBOOK
                            Statistics.send(log, RegistrationEvent(method = registrationMethod))
                            Statistics.sendGa(log, GaRegistrationEvent(method = registrationMethod))
                            Statistics.sendStatistic(log, RegistrationStatistic(method = registrationMethod))
                        } else {
                            Statistics.send(log, SingularLoginEvent(it.second.email, it.second.name, false))
                            Statistics.sendLogin(log, SingularLoginEvent(it.second.email, it.second.name, false))
                            val loginMethod = LoginMethod.FACEBOOK
                            Statistics.sendGa(log, GaLoginEvent(method = loginMethod))
                            Statistics.sendStatistic(log, LoginStatistic(method = loginMethod))
                        }
                    }
}
