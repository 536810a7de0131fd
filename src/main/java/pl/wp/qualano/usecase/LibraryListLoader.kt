/*
 * Reads the bundled aboutlibraries JSON from raw resources, builds the library list with
 * Libs.Builder and maps each entry to an OpenSourceLibrary; use closes the reader even when
 * parsing throws.
 */
package pl.wp.qualano.usecase

import android.content.Context
import com.mikepenz.aboutlibraries.Libs
import com.mikepenz.aboutlibraries.entity.Library
import app.model.OpenSourceLibrary
import pl.qualano.R

class LibraryListLoader(private val context: Context) {

	fun loadLibraries(): List<OpenSourceLibrary> =
		context.resources.openRawResource(R.raw.aboutlibraries).bufferedReader().use { reader ->
			Libs.Builder().withJson(reader.readText()).build()
		}.libraries
			.map { it.mapLibrary() }

	fun Library.mapLibrary(): OpenSourceLibrary =
		OpenSourceLibrary(
			name = name,
			version = artifactVersion,
			developers = developers.mapNotNull { it.name },
			licenses = licenses.map { OpenSourceLibrary.License(it.name, it.url) }
		)
}
