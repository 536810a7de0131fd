/*
 * Contract for a source of an optional URL, read through a nullable property.
 */
package app.ads.preroll

interface CappingSource {
    val url: String?
}
