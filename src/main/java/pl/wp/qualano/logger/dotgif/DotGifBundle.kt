/*
 * Holds the values gathered for one dot.gif request; the request path uses randomInt, and the
 * query parameters use the other fields.
 */
package pl.wp.qualano.logger.dotgif

data class DotGifBundle(
    val randomInt: Int,
    val pvid: String,
    val isWifi: Boolean,
    val appVersion: String,
    val appVendor: String,
    val screenName: String,
    val deviceModel: String,
    val deviceType: String,
    val osVersion: String,
    val gfxPrefix: String,
    val isAndroidTv: Boolean,
    val emailHash: String
)
