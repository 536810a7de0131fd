/*
 * Adds the SuperAppParams query parameters to a URL through OkHttp's HttpUrl builder. toHttpUrl
 * throws IllegalArgumentException when the string is not a valid http or https URL.
 */
package app.superapp

import okhttp3.HttpUrl.Companion.toHttpUrl

class SuperAppUrlBuilder(
    private val params: SuperAppParams
) {
    fun buildUrl(url: String): String {
        return url.toHttpUrl()
            .newBuilder()
            .also { httpUrlBuilder ->
                params.toQueryParams()
                    .forEach { (key, value) ->
                        httpUrlBuilder.setQueryParameter(key, value)
                    }
            }
            .build()
            .toString()
    }
}
