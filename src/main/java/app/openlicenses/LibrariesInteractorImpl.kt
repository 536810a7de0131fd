/*
 * Wraps the synchronous library loader in a Single.
 */
package app.openlicenses

import app.model.OpenSourceLibrary
import app.ui2.BaseInteractor
import io.reactivex.Single
import pl.wp.qualano.usecase.LibraryListLoader

class LibrariesInteractorImpl(
    private val getOpenSourceLibraries: LibraryListLoader,
) : BaseInteractor(), LibrariesInteractor {

    override fun getLibraries(): Single<List<OpenSourceLibrary>> = Single
        .defer {
            // defer calls loadLibraries at subscription, on the subscriber's scheduler. cache then
            // replays that result or error to later subscribers of the same Single.
            Single.just(getOpenSourceLibraries.loadLibraries())
        }
        .cache()
}
