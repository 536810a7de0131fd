/*
 * Adds a device UID header and a semicolon-joined device description header to each request. Both
 * providers are queried on every call rather than cached.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit._util

import device.DeviceInfo
import device.GetDeviceInfo
import device.GetDeviceUid
import okhttp3.Interceptor
import okhttp3.Response

private const val DEVICE_INFO_HEADER_KEY = "API-DeviceInfo"
private const val DEVICE_UID_HEADER_KEY = "API-DeviceUid"

class DeviceHeadersInterceptor(private val getDeviceUid: GetDeviceUid,
                               private val getDeviceInfo: GetDeviceInfo) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
            chain.proceed(chain.request().newBuilder()
                    .header(DEVICE_UID_HEADER_KEY, getDeviceUid())
                    .header(DEVICE_INFO_HEADER_KEY, formatAsDeviceInfoHeader(getDeviceInfo()))
                    .build())

    /**
     * Each of the six fields is followed by ';', so the value ends with a separator, e.g. fields
     * a..f become "a;b;c;d;e;f;".
     */
    private fun formatAsDeviceInfoHeader(deviceInfo: DeviceInfo): String =
            "${deviceInfo.platform};${deviceInfo.osVersion};${deviceInfo.manufacturer};${deviceInfo.model};${deviceInfo.appVersion};${deviceInfo.locale};"
}
