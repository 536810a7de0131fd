package pl.wp.qualano.usecase

import android.content.Context
import me.a_2
import app.model.OpenSourceLibrary
import ne.c_2
import pl.qualano.R

class LibraryListLoader(private val context: Context) {

	/**
	 * Parses the bundled aboutlibraries raw resource; the reader is closed before the parsed
	 * libraries are mapped.
	 */
	fun loadLibraries(): List<OpenSourceLibrary> =
		context.resources.openRawResource(R.raw.aboutlibraries).bufferedReader().use { reader ->
			a_2.b_2().b(reader.readText()).a()
		}.b()
			.map { it.mapLibrary() }

	/**
	 * Developers without a value are dropped rather than kept as nulls.
	 */
	fun c_2.mapLibrary(): OpenSourceLibrary =
		OpenSourceLibrary(
			name = e(),
			version = b(),
			developers = c().mapNotNull { it.a() },
			licenses = d().map { OpenSourceLibrary.License(it.b(), it.c()) }
		)
}
