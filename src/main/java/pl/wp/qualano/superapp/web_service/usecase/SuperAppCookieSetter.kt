/*
 * Writes each SuperApp query parameter as a name=value cookie for the given URL, then flushes the
 * CookieManager so the cookies are persisted.
 */
package pl.wp.qualano.superapp.web_service.usecase

import android.webkit.CookieManager
import app.superapp.SuperAppParams

class SuperAppCookieSetter(
    private val cookieManager: CookieManager,
    private val getSuperAppParams: SuperAppParams,
) {

    operator fun invoke(url: String) {
        getSuperAppParams
            .toQueryParams()
            .map { (key, value) -> "$key=$value" }
            .forEach { cookie ->
                cookieManager.setCookie(url, cookie)
            }
        cookieManager.flush()
    }
}
