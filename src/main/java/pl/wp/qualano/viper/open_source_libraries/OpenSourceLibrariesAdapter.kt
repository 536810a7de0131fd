/*
 * Builds the AdapterDelegates delegate for open source library rows. Each view holder looks up its
 * views once and forwards clicks on the root container into the shared Subject as the currently
 * bound library. On every bind it fills in the name and version and shows the developers and
 * license names as comma-joined lists, hiding either text when its list is empty.
 */
package pl.wp.qualano.viper.open_source_libraries

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.clicks
import app.core.findViewInView
import app.core.hide
import app.core.show
import app.model.OpenSourceLibrary
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegate
import io.reactivex.subjects.Subject
import pl.qualano.R

fun defaultDelegate(itemClicks: Subject<OpenSourceLibrary>): AdapterDelegate<List<OpenSourceLibrary>> {
    return adapterDelegate<OpenSourceLibrary, OpenSourceLibrary>(R.layout.view_open_source_library) {
        bindLibraryViewHolder(this, itemClicks)
    }
}

private fun bindLibraryViewHolder(
    holder: AdapterDelegateViewHolder<OpenSourceLibrary>,
    itemClicks: Subject<OpenSourceLibrary>,
) = with(holder) {
    val view = holder.itemView
    val rootContainer = view.findViewInView<ConstraintLayout>(R.id.root)
    // item is read at click time, not at setup, so a recycled holder emits the library it
    // currently shows rather than the first one bound to it.
    fun getLibraryItem() = item
    rootContainer.clicks()
        .map { getLibraryItem() }
        .subscribe(itemClicks)

    val nameText = view.findViewInView<TextView>(R.id.libraryNameText)
    val versionText = view.findViewInView<TextView>(R.id.libraryVersionText)
    val developerText = view.findViewInView<TextView>(R.id.libraryDeveloperText)
    val licensesText = view.findViewInView<TextView>(R.id.libraryLicensesText)

    bind {
        val library = item

        nameText.text = library.name
        // A null version shows as empty text rather than the word null.
        versionText.text = library.version ?: ""

        if (library.developers.isNotEmpty()) {
            developerText.show()
            developerText.text = library.developers.joinToString(", ")
        } else {
            developerText.hide()
        }

        if (library.licenses.isNotEmpty()) {
            licensesText.show()
            licensesText.text = library.licenses.joinToString(", ") { it.name }
        } else {
            licensesText.hide()
        }
    }
}
