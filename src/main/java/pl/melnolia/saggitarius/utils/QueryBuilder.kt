/*
 * Collects query parameters in a map and joins them with ampersands, dropping blank values at
 * build time; build encodes each value alone, while buildFullyEncoded encodes the whole joined
 * string.
 */
package pl.melnolia.saggitarius.utils

import java.net.URLEncoder

class QueryBuilder {

    private val queryMap: MutableMap<String, String> = mutableMapOf()

    fun addQueryParameter(key: String, value: Any): QueryBuilder {
        // Adding a key again replaces its earlier value.
        queryMap[key] = value.toString()
        return this
    }

    fun build(): String {
        // Example: a="x y" and b=" " give a=x+y, with keys left unencoded.
        return queryMap
            .toList()
            .filter { (_, value) -> value.isNotBlank() }
            .joinToString("&") {
                    (key, value) -> "$key=${encode(value)}"
            }
    }

    // Encodes the whole joined query string, separators included.
    fun buildFullyEncoded(): String {
        val keyValPairs = queryMap
                .toList()
                .filter { (_, value) -> value.isNotBlank() }
                .joinToString("&") {
                    (key, value) -> "$key=$value"
                }
        return encode(keyValPairs)
    }

    private fun encode(value: String): String{
        return URLEncoder.encode(value, "UTF-8")
    }
}
