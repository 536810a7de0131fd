/*
 * Appends a lang query parameter, taken from CountryCodeProvider's country code, to each request
 * URL.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit._util

import app.core.CountryCodeProvider
import okhttp3.Interceptor
import okhttp3.Response

private const val LANGUAGE_FIELD_NAME = "lang"

class VodLanguageInterceptor(private val getVodLanguage: CountryCodeProvider) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url
                .newBuilder()
                .addQueryParameter(LANGUAGE_FIELD_NAME, getVodLanguage.getCountryCode())
                .build()

        return chain.proceed(request.newBuilder().url(url).build())
    }

}
