/*
 * Appends a device_type query parameter holding the detected platform name to each request URL and
 * keeps the existing query parameters.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit._util

import app.core.PlatformDetector
import okhttp3.Interceptor
import okhttp3.Response

const val DEVICE_TYPE_FIELD_NAME = "device_type"

class DeviceTypeInterceptor(private val deviceTypeProvider: PlatformDetector) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url
                .newBuilder()
                .addQueryParameter(DEVICE_TYPE_FIELD_NAME, deviceTypeProvider.getPlatformName())
                .build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
