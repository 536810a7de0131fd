/*
 * Stamps every outgoing request with a fixed X-Version header that names the app build, the
 * platform, the SDK level and the device model.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit._util

import android.os.Build
import okhttp3.Interceptor
import okhttp3.Response
import app.utils.toAsciiPrintable

const val APP_INFO_FIELD_NAME = "X-Version"

class AppInfoInterceptor : Interceptor {

    /**
     * Computed once per interceptor instance, so every request reuses the same string.
     */
    private val appInfo = "pl.qualano|4.3.0-hms-mobile|Android|${Build.VERSION.SDK_INT}|${Build.MODEL}".toAsciiPrintable()

    override fun intercept(chain: Interceptor.Chain): Response =
            chain.proceed(chain.request().newBuilder().header(APP_INFO_FIELD_NAME, appInfo).build())
}
