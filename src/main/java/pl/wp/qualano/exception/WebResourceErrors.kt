/*
 * Error codes for web resource failures, one of them taken from WebViewClient's host lookup
 * constant.
 */
package pl.wp.qualano.exception

import android.webkit.WebViewClient.ERROR_HOST_LOOKUP

enum class WebResourceErrors(val errorCode: Int) {
    ERROR_IS_NULL(-997),
    ANDROID_SDK_TOO_LOW(-999),
    INTERNET_DISCONNECTED(ERROR_HOST_LOOKUP)
}
