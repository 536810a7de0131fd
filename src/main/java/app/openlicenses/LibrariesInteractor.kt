/*
 * Source contract that supplies the library list asynchronously.
 */
package app.openlicenses

import source.BaseSource
import app.model.OpenSourceLibrary
import io.reactivex.Single

interface LibrariesInteractor : BaseSource {
    fun getLibraries(): Single<List<OpenSourceLibrary>>
}
