/*
 * Drives the libraries screen. When a view attaches, it loads the list on an io thread and shows
 * it on the main thread. It also sends back clicks and license clicks to the routing. Each
 * subscription goes to addDisposable, so the base presenter controls how long it lives. Errors on
 * any stream go to the view's error handling.
 */
package app.openlicenses

import app.core.handleErrorInView
import pl.wp.qualano.util.subscribeObservable
import pl.wp.qualano.util.subscribeSingle
import app.model.OpenSourceLibrary
import base.BasePresenter
import app.view2.Presenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LibrariesPresenter(
    interactor: LibrariesInteractor,
    routing: LicensesRouting,
) : BasePresenter<LibrariesView, LibrariesInteractor, LicensesRouting>(interactor, routing), Presenter<LibrariesView> {

    override fun attachView(view: LibrariesView?) {
        super.attachView(view)

        // getLibraries is called again on every attach, so the list is requested each time a view
        // binds.
        val getLibrariesSubscription = interactor.getLibraries()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSingle(
                { onLibrariesLoaded(view, it) },
                { onLoadError(view, it) },
            )
        addDisposable(getLibrariesSubscription)

        // With a null view there are no click streams, and null is passed to addDisposable.
        val onBackClickedSubscription = view?.backClicks()
            ?.subscribeObservable({ onBackClicked(this, it) }, { onBackError(view, it) })
        addDisposable(onBackClickedSubscription)

        val onLicenseClickedSubscription = view?.licenseClicks()
            ?.subscribeObservable({ onLicenseClicked(this, it) }, { onLicenseError(view, it) })
        addDisposable(onLicenseClickedSubscription)
    }

    companion object {
        private fun onLibrariesLoaded(view: LibrariesView?, libraries: List<OpenSourceLibrary>) = view?.showLibraries(libraries)

        private fun onLoadError(view: LibrariesView?, error: Throwable) = error.handleErrorInView(view)

        private fun onBackClicked(presenter: LibrariesPresenter, unit: Unit) {
            presenter.routing.goBack()
        }

        private fun onBackError(view: LibrariesView?, error: Throwable) = error.handleErrorInView(view)

        private fun onLicenseClicked(presenter: LibrariesPresenter, library: OpenSourceLibrary) {
            // Only the first license's url is opened. A library with no licenses, or a null url,
            // leads to no navigation.
            library.firstLicenseUrl()?.let(presenter.routing::openUrl)
        }

        private fun onLicenseError(view: LibrariesView?, error: Throwable) = error.handleErrorInView(view)
    }
}
