/*
 * Builds the open-source libraries screen. On attach it loads the library list on the io scheduler
 * and shows it on the main thread. It then maps back clicks to closing the screen and library
 * clicks to opening the library's link. Each stream's errors go to ErrorHandler.handleFor with the
 * view.
 */
package pl.wp.qualano.viper.open_source_libraries

import bf.Library
import base.BasePresenter
import io.reactivex.schedulers.Schedulers
import hn.LibraryUrls
import hn.OpenSourceLibrariesInteractor
import hn.OpenSourceLibrariesRouting
import hn.OpenSourceLibrariesView
import io.reactivex.android.schedulers.AndroidSchedulers
import pl.wp.qualano.util.subscribeObservableDefault
import pl.wp.qualano.util.subscribeSingle
import pl.wp.qualano.util.ErrorHandler

class OpenSourceLibrariesPresenter(
    interactor: OpenSourceLibrariesInteractor,
    routing: OpenSourceLibrariesRouting
) : BasePresenter<OpenSourceLibrariesView, OpenSourceLibrariesInteractor, OpenSourceLibrariesRouting>(interactor, routing) {

    override fun attachView(view: OpenSourceLibrariesView?) {
        super.attachView(view)

        // The list still loads when view is null, but its result is then discarded.
        addDisposable(interactor.getLibraries()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSingle(
                onSuccess = { list -> view?.showLibraries(list) },
                onError = { ErrorHandler.handleFor(it, view) }
            ))

        // With a null view the safe calls pass null to addDisposable, so no click streams are
        // subscribed.
        addDisposable(view?.backClicks()
            ?.subscribeObservableDefault(onNext = { routing.close() }, onError = { ErrorHandler.handleFor(it, view) }))

        addDisposable(view?.libraryClicks()
            ?.subscribeObservableDefault(onNext = { library: Library ->
                LibraryUrls.url(library)?.let { routing.openLink(it) }
            }, onError = { ErrorHandler.handleFor(it, view) }))
    }
}
