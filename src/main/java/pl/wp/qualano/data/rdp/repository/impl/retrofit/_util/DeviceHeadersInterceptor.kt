package pl.wp.qualano.data.rdp.repository.impl.retrofit._util

import device.DeviceInfo
import device.DeviceInfoProvider
import device.DeviceUidProvider
import okhttp3.Interceptor
import okhttp3.Response

private const val DEVICE_INFO_HEADER_KEY = "API-DeviceInfo"
private const val DEVICE_UID_HEADER_KEY = "API-DeviceUid"

class DeviceHeadersInterceptor(private val getDeviceUid: DeviceUidProvider,
                               private val getDeviceInfo: DeviceInfoProvider) : Interceptor {
    /**
     * header() replaces any existing value, so each request carries exactly one UID and one info
     * header.
     */
    override fun intercept(chain: Interceptor.Chain): Response =
            chain.proceed(chain.request().newBuilder()
                    .header(DEVICE_UID_HEADER_KEY, getDeviceUid.getUid())
                    .header(DEVICE_INFO_HEADER_KEY, formatAsDeviceInfoHeader(getDeviceInfo.getDeviceInfo()))
                    .build())

    /**
     * Six fields each followed by a semicolon, including a trailing one, for example
     * "a;b;c;d;e;f;".
     */
    private fun formatAsDeviceInfoHeader(deviceInfo: DeviceInfo): String =
            "${deviceInfo.first};${deviceInfo.second};${deviceInfo.third};${deviceInfo.fourth};${deviceInfo.fifth};${deviceInfo.sixth};"
}
