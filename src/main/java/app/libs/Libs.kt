/*
 * Holds parsed library and license data built from a JSON string through LibsBuilder. withJson
 * must run before build, which parses the JSON, sorts the libraries by name and stores both
 * collections as immutable.
 */
package app.libs

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableSet
import kotlinx.serialization.Serializable
import java.util.Locale
import model.Library
import model.License
import parser.parseData

@Serializable
data class Libs(
    val libraries: ImmutableList<Library>,
    val licenses: ImmutableSet<License>,
) {
    class LibsBuilder {
        lateinit var json: String

        fun withJson(stringData: String): LibsBuilder {
            json = stringData
            return this
        }

        fun build(): Libs {
            // Calling build before withJson fails here with IllegalStateException and this
            // guidance message.
            check(::json.isInitialized) { "Please provide the required library data via the available APIs.\nDepending on the platform this can be done for example via `LibsBuilder().withJson()`.\nFor Android there exists an `LibsBuilder.withContext()`, automatically loading the `aboutlibraries.json` file from the `raw` resources folder.\nWhen using compose or other parent modules, please check their corresponding APIs." }
            val (libraries, licenses) = parseData(json)
            // Names are compared lowercased with Locale.ROOT, so the order doesn't depend on the
            // device locale. sortedWith is stable, so libraries with equal names keep their parsed
            // order.
            return Libs(
                libraries.sortedWith { library, other -> compareValues(library.name.lowercase(Locale.ROOT), other.name.lowercase(Locale.ROOT)) }.toImmutableList(),
                licenses.toImmutableSet()
            )
        }
    }
}
