/*
 * Describes a library by name, optional version, developer names and licenses, each License having
 * a name and an optional URL.
 */
package app.model

data class OpenSourceLibrary(
        val name: String,
        val version: String?,
        val developers: List<String>,
        val licenses: List<License>
) {
    data class License(
            val name: String,
            val url: String?
    )
}
