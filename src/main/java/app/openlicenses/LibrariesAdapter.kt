/*
 * Shows open-source libraries through a delegation adapter. Its only delegate receives the shared
 * selection subject.
 */
package app.openlicenses

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import app.model.OpenSourceLibrary
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import pl.wp.qualano.viper.open_source_libraries.defaultDelegate

class LibrariesAdapter : ListDelegationAdapter<List<OpenSourceLibrary>>() {

    val librarySelections: Subject<OpenSourceLibrary> = PublishSubject.create()

    init {
        delegatesManager.addDelegate(defaultDelegate(librarySelections))
    }

    fun setLibraries(items: List<OpenSourceLibrary>) {
        setItems(items)
        // setItems only swaps the list, so a full redraw is requested here.
        notifyDataSetChanged()
    }
}
