/*
 * Drives the registration screen: on attach it connects the view's event streams to routing and
 * the interactor, and each subscription goes to the base presenter's disposables. A submitted
 * registration bundle hides the form, is validated on the io thread, gets a recaptcha token when
 * routing is not yet verified, then goes through the interactor's register call and a smart-lock
 * credential save. Back on the main thread it hides progress, emits on the successful-registration
 * subject, syncs the email with monitoring and opens PIN login or the main screen. These streams
 * come from the attached view, so nothing is wired when the view is null.
 */
package pl.wp.qualano.viper.register

import base.BasePresenter
import com.norrovio.lib.AmMonitoring
import pl.wp.qualano.util.ErrorHandler
import helpers.ServiceLocator
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import model.RegisterBundle
import pl.wp.qualano.util.doOnNextOrError
import app.core.flatMapCompletableToItem
import pl.wp.qualano.util.justSingle
import pl.wp.qualano.util.subscribeMaybeDefault
import pl.wp.qualano.util.subscribeObservable
import pl.wp.qualano.util.subscribeObservableDefault
import pl.wp.qualano.viper.smart_lock.SmartLockPresenter
import pl.wp.qualano.viper.smart_lock.SmartLockPresenterType
import registration.RegisterInteractor
import registration.RegisterRouting
import registration.RegisterView

class RegisterPresenter(interactor: RegisterInteractor,
                        routing: RegisterRouting,
                        private val amMonitoring: AmMonitoring
) : BasePresenter<RegisterView, RegisterInteractor, RegisterRouting>(interactor, routing) {
    /**
     * A PublishSubject keeps no replay, so only subscribers present when a registration finishes
     * get the event; one Unit is emitted for each bundle that passes both register and smart-lock
     * steps.
     */
    private val registerSubjectSource = PublishSubject.create<Unit>()

    /**
     * Exposed as Observable so callers can only observe; RegisterPresenterForStatistics subscribes
     * here.
     */
    fun successfulRegistrationEvents(): Observable<Unit> = registerSubjectSource

    override fun attachView(attachingView: RegisterView?) {
        super.attachView(attachingView)

        // The flag is read once at attach; filter turns false, including the null-view default,
        // into an empty Maybe, so startPinLogin runs only when the view asks for it.
        addDisposable(
                Single.just(view?.shouldStartPinLogin() ?: false).filter { it }
                        .subscribeMaybeDefault(
                                {
                                    view?.startPinLogin()
                                },
                                { ErrorHandler.handle(it, view) })
        )
        // If recaptcha is already verified the click opens email confirmation directly; otherwise
        // recaptcha is opened first.
        addDisposable(view?.registerButtonClicks()?.subscribeObservableDefault({ if (routing.isRecaptchaVerified()) routing.openEmailConfirmation() else routing.openRecaptcha() }, { ErrorHandler.handle(it, view) }))
        // Step order matters: the form is hidden on the main thread before switching to io, and
        // the progress is hidden on the main thread for both success and error. An error from any
        // step is handled and the stream resubscribed, so later registerBundles emissions are still
        // handled.
        addDisposable(view?.registerBundles()
                ?.doOnNext(this::hideRegisterForm)
                ?.observeOn(Schedulers.io())
                ?.doOnNext(RegisterBundle::validate)
                ?.flatMapSingle(this::verifyRecaptchaIfNeeded)
                ?.flatMapCompletableToItem(interactor::register)
                ?.flatMapCompletableToItem(this::startSmartLockRegistration)
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.doOnNextOrError { view?.hideProgress() }
                ?.doOnNext(this::notifyRegisterRequested)
                ?.doOnNext(this::syncEmailWithMonitoring)
                ?.map(this::shouldStartPinLogin)
                ?.subscribeObservable(
                        {
                            // Uses the value produced by shouldStartPinLogin, so true opens PIN
                            // login and false or a missing view opens the main screen.
                            if (it) routing.openPinLogin()
                            else routing.openMainScreen()
                        },
                        {
                            ErrorHandler.handle(it, view)
                        }))
    }

    /**
     * Looks up the smart-lock presenter registered under the REGISTER type name; the lambdas build
     * the credential save from this bundle and pass a throwable to showRegisterError.
     */
    fun startSmartLockRegistration(bundle: RegisterBundle): Completable {
        return ServiceLocator.getPresenter(SmartLockPresenter::class.java, SmartLockPresenterType.REGISTER.name)
                .m { buildSmartLockRequest(bundle, it) }
                .p { showRegisterError(it) }
                .y()
    }

    private fun buildSmartLockRequest(bundle: RegisterBundle, presenter: SmartLockPresenter): Completable {
        return presenter.saveCredentials(bundle.credential)
    }

    private fun showRegisterError(e: Throwable) {
        ErrorHandler.handle(e, view)
    }

    private fun verifyRecaptchaIfNeeded(bundle: RegisterBundle): Single<RegisterBundle> {
        // The verified flag is read anew for each bundle, on the io thread at this point in the
        // chain.
        return if (!routing.isRecaptchaVerified()) {
            verifyWithRecaptcha(bundle)
        } else {
            bundle.justSingle()
        }
    }

    fun verifyWithRecaptcha(bundle: RegisterBundle): Single<RegisterBundle> {
        // The token emitted by routing's recaptcha Single is copied into the bundle; an error from
        // routing ends up in ErrorHandler through the main chain.
        return routing.verifyWithRecaptcha()
                .map { withRecaptchaToken(bundle, it) }
    }

    private fun withRecaptchaToken(bundle: RegisterBundle, recaptchaToken: String): RegisterBundle {
        return bundle.copy(recaptchaToken = recaptchaToken)
    }

    private fun hideRegisterForm(bundle: RegisterBundle) {
        view?.hideForm()
    }

    private fun shouldStartPinLogin(bundle: RegisterBundle): Boolean {
        // Read when each registration completes, not the value checked at attach; a null view
        // yields false.
        return view?.shouldStartPinLogin() ?: false
    }

    private fun notifyRegisterRequested(bundle: RegisterBundle) {
        registerSubjectSource.onNext(Unit)
    }

    private fun syncEmailWithMonitoring(bundle: RegisterBundle) {
        // Runs only after register and the smart-lock save have both completed.
        amMonitoring.syncEmail(bundle.email)
    }

}
