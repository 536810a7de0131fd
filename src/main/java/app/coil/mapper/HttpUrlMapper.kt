/*
 * Converts an OkHttp HttpUrl to its string form and never returns null.
 */
package app.coil.mapper

import coil.request.Options
import okhttp3.HttpUrl

class HttpUrlMapper : Mapper<HttpUrl, String> {
    override fun map(data: HttpUrl, options: Options): String? = data.toString()
}
