/*
 * Adds a query parameter, using its toString, only when the value isn't null, and returns the
 * builder for chaining.
 */
package pl.wp.player.statistic

import okhttp3.HttpUrl

fun <T> HttpUrl.Builder.addOptionalQueryParameter(name: String, value: T?) = apply {
    if (value != null) {
        addQueryParameter(name, value.toString())
    }
}
