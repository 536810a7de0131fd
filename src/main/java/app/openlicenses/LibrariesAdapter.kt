package app.openlicenses

import app.adapters.BaseListAdapter
import app.model.OpenSourceLibrary
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import pl.wp.qualano.viper.open_source_libraries.createOpenSourceLibrariesAdapter

class LibrariesAdapter : BaseListAdapter<List<OpenSourceLibrary>>() {

    /**
     * PublishSubject replays nothing, so only current subscribers receive a library selection.
     */
    val librarySelections: Subject<OpenSourceLibrary> = PublishSubject.create()

    init {
        delegatesManager.addDelegate(createOpenSourceLibrariesAdapter(librarySelections))
    }

    fun setLibraries(items: List<OpenSourceLibrary>) {
        setItems(items)
        // The whole list is redrawn, since no item diff is computed.
        notifyDataSetChanged()
    }
}
