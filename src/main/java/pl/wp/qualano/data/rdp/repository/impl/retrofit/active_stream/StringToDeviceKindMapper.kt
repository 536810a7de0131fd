/*
 * Converts the backend's device kind strings into ActiveStream.DeviceKind values.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.active_stream

import pl.wp.qualano.data.entity.ActiveStream
import pl.wp.qualano.data.rdp.repository.base.BaseMapper

class StringToDeviceKindMapper : BaseMapper<String, ActiveStream.DeviceKind>() {
    /**
     * Matching is exact and case-sensitive: "web_mobile" folds into MOBILE and "web_tv" into TV.
     * Any other string, such as "Mobile" or "", gives UNKNOWN, so the result is never null.
     */
    override fun mapOrReturnNull(from: String): ActiveStream.DeviceKind {
        return when (from) {
            "mobile" -> ActiveStream.DeviceKind.MOBILE
            "tv" -> ActiveStream.DeviceKind.TV
            "web" -> ActiveStream.DeviceKind.WEB
            "web_mobile" -> ActiveStream.DeviceKind.MOBILE
            "web_tv" -> ActiveStream.DeviceKind.TV
            else -> ActiveStream.DeviceKind.UNKNOWN
        }
    }
}
