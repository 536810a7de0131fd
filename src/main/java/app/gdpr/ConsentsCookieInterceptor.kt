package app.gdpr

import app.consents.ContentsCookieRepository
import okhttp3.Interceptor
import okhttp3.Response

class ConsentsCookieInterceptor(
    private val consentsCookieRepository: ContentsCookieRepository
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        // Blocks the OkHttp thread until the stored consent string is read; a failed read throws
        // out of intercept and the request is not sent. It joins the cookie jar's cookies, which
        // the client has put in the Cookie header before its network interceptors run.
        val cookie = consentsCookieRepository.loadContents().blockingGet()
        val cookies = listOfNotNull(chain.request().header("Cookie"), "$COOKIE_KEY=$cookie")
        val request = chain.request().newBuilder()
            .header("Cookie", cookies.joinToString("; "))
            .build()
        return chain.proceed(request)

    }

    companion object {
        private const val COOKIE_KEY = "WPtcs2"
    }

}
