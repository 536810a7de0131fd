package app.gdpr

import app.consents.ContentsCookieRepository
import okhttp3.Interceptor
import okhttp3.Response

class ConsentsCookieInterceptor(
    private val consentsCookieRepository: ContentsCookieRepository
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        // Blocks the OkHttp thread until the stored consent string is read; a failed read throws
        // out of intercept and the request is not sent.
        val cookie = consentsCookieRepository.loadContents().blockingGet()
        val request = chain.request().newBuilder()
            .addHeader("Cookie", "$COOKIE_KEY=$cookie")
            .build()
        return chain.proceed(request)

    }

    companion object {
        private const val COOKIE_KEY = "WPtcs2"
    }

}
