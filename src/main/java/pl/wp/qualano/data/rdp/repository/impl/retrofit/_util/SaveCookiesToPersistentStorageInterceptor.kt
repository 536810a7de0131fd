package pl.wp.qualano.data.rdp.repository.impl.retrofit._util

import okhttp3.Interceptor
import okhttp3.Response
import pl.wp.qualano.di.DependencyContainer
import pl.wp.qualano.util.nullIfEmpty

internal const val SET_COOKIE_HEADER_FIELD_NAME = "Set-Cookie"

/** Saves the cookies set by each response in a persistent store, keyed by the request host,
 * so that they can be restored on later requests. A new cookie replaces the stored one of its
 * name; the host's other stored cookies are kept.
 */
internal class SaveCookiesToPersistentStorageInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request()).let { response ->
            val host = chain.request().url.host
            saveHeaders(response, host)
        }
    }

    private fun saveHeaders(response: Response, host: String): Response {
        response.headers(SET_COOKIE_HEADER_FIELD_NAME)
            .nullIfEmpty()
            ?.let {
                val names = it.map { cookie -> cookie.substringBefore('=') }
                val kept = DependencyContainer.cookieStore.get(host).filter { cookie -> cookie.substringBefore('=') !in names }
                DependencyContainer.cookieStore.save(host, (kept + it).toHashSet())
            }
        return response
    }
}
